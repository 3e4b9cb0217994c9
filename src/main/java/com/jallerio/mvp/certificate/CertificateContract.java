/*
 * Defines what a certificate-screen presenter must offer: upload of a profile picture as a string,
 * a Bitmap or a file path, updating the stored picture URL, clearing downloads, loading
 * certificates and user info, and changing push subscription. Every request takes a Context and
 * the CertificateView that receives its outcome.
 */
package com.jallerio.mvp.certificate;

import android.content.Context;
import android.graphics.Bitmap;

import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.mvp.BasePresenter;

/**
 * Profile picture, language, download, certificate and push requests; each call reports its outcome
 * to the CertificateView passed in.
 */
public interface CertificateContract extends BasePresenter {
    void sendProfilePicture(Context context, String picture, CertificateView callback);

    void uploadPicture(Context context, Bitmap bitmap, CertificateView callback);

    void uploadPictureFromPath(Context context, String path, CertificateView callback);

    void clearDownloads(Context context, CertificateView callback);

    void updateProfilePictureUrl(Context context, String url, CertificateView callback);

    void loadCertificates(Context context, CertificateView callback);

    void loadUserInfo(Context context, CertificateView callback);

    void subscribeNotifications(Context context, CertificateView callback);

    void unsubscribeNotifications(Context context, CertificateView callback);

    void unregisterNotifications(Context context, CertificateView callback);

    /**
     * Inherits from BasePresenter.LoadView the progress, retry-error and unauthorized hooks that
     * the notification callbacks also call on their view.
     */
    interface CertificateView extends BasePresenter.LoadView{
        void onProfileRefreshed();
        void onDownloadsCleared();
        void onLanguageChanged();

        void showCertificate(CertificateResponse certificateResponse);

        void onClearDownloadsFailed();

        void onSignedOut();

        void onLanguageChangeFailed();

        void onProfileUpdated();

        void onPushUnsubscribed();

        void onPushSubscribed();

    }
}
