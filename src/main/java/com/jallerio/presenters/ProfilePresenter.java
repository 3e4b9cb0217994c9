/*
 * Serves a profile and settings screen. Certificates, user info, picture upload, push
 * subscription, language change, clearing downloads and sign-out are all forwarded to
 * ProfileManager with this presenter as the CertificateContract.CertificateView callback. Results
 * come back through that callback and are turned into CertificateView calls, often under a
 * different name. Each of these calls is guarded by a null check, so nothing reaches the view
 * after onDestroy. Sign-out is the only flow that branches here, on the app's pushNotifications
 * setting.
 */
package com.jallerio.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.jallerio.MyApplication;
import com.jallerio.UserSession;
import com.jallerio.mvp.certificate.CertificateContract;
import com.jallerio.mvp.certificate.ProfileManager;
import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.contracts.CertificateView;

/**
 * Implementation of methods of loadProfile data and display it in view
 */


public class ProfilePresenter implements ProfileView, CertificateContract.CertificateView {
    /**
     * This Context is captured at construction and serves every interactor call except
     * loadCertificates and loadUserInfo.
     */
    private Context context;
    /**
     * Created in the constructor and shut down in onDestroy; every request uses this one instance.
     */
    private ProfileManager interactor;
    private CertificateView view;

    public ProfilePresenter(CertificateView view, Context context) {
        this.view = view;
        this.context = context;
        this.interactor = new ProfileManager();
    }

    @Override
    public void clearDownloads() {
        interactor.clearDownloads(context, this);
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void loadCertificates(Context context) {
        interactor.loadCertificates(context, this);
    }

    @Override
    public void subscribeNotifications() {
        interactor.subscribeNotifications(context, this);
    }

    @Override
    public void uploadPictureFromPath(String path) {
        // The path string is handed over as given, while uploadPicture below sends an in-memory
        // Bitmap instead.
        interactor.uploadPictureFromPath(context, path, this);
    }

    @Override
    public void showErrorWithRetry(String error, View.OnClickListener retryClickListener) {
        if (view != null) {
            view.showErrorWithRetry(error, retryClickListener);
        }
    }

    @Override
    public void unsubscribeNotifications() {
        interactor.unsubscribeNotifications(context, this);
    }

    /**
     * With pushNotifications on, the interactor handles unregistering. Otherwise the session is
     * cleared at once and the view goes straight to its empty state through onSignedOut.
     */
    @Override
    public void signOut() {
        if(MyApplication.getInstance().getConfigurations().pushNotifications) {
            // In this branch the session is not cleared here, and the view restarts only if the
            // interactor later calls onSignedOut.
            interactor.unregisterNotifications(context, this);
        } else {
            // Push notifications disabled: clear the session locally
            UserSession.getInstance().clearSession();
            // clearSession runs first, so the session is already cleared by the time onSignedOut
            // calls the view's restartApp.
            onSignedOut();
        }
    }

    @Override
    public void changeLanguage(int languageIndex) {
        // languageIndex goes to the interactor unchecked; this presenter answers onLanguageChanged
        // with restartApp and onLanguageChangeFailed with showSelectedLanguage.
        interactor.changeLanguage(context, languageIndex, this);
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void uploadPicture(Bitmap resultBitmap) {
        interactor.uploadPicture(context, resultBitmap, this);
    }

    @Override
    public void onProfileRefreshed() {
        if (view != null) {
            // A refreshed profile maps to the view's onProfileLoaded, while onProfileUpdated below
            // maps to showProfile; the two callbacks lead to different view calls.
            view.onProfileLoaded();
        }
    }

    @Override
    public void loadUserInfo(Context context) {
        interactor.loadUserInfo(context, this);
    }

    @Override
    public void onLanguageChanged() {
        if (view != null) {
            view.restartApp();
        }
    }

    @Override
    public void showCertificate(CertificateResponse data) {
        if (view != null) {
            view.showCertificate(data);
        }

    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void onDownloadsCleared() {
        if (view != null) {
            // Download-clearing results are renamed for the view: cleared becomes onCacheCleared
            // and failed becomes onCacheClearFailed.
            view.onCacheCleared();
        }
    }

    @Override
    public void onClearDownloadsFailed() {
        if (view != null) {
            view.onCacheClearFailed();
        }
    }

    /**
     * Maps to the view's restartApp. signOut calls this right after clearing the
     * session.
     */
    @Override
    public void onSignedOut() {
        if (view != null) {
            view.restartApp();
        }
    }

    @Override
    public void onProfileUpdated() {
        if (view != null) {
            view.showProfile();
        }
    }

    @Override
    public void onLanguageChangeFailed() {
        if (view != null) {
            view.showSelectedLanguage();
        }
    }

    @Override
    public void onPushUnsubscribed() {
        if (view != null) {
            // Both push callbacks go to the single setPushEnabled method, with false for
            // unsubscribed and true for subscribed.
            view.setPushEnabled(false);
        }
    }

    @Override
    public void onPushSubscribed() {
        if (view != null) {
            view.setPushEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the interactor's onDestroy runs, so a callback fired from
        // inside that call is dropped.
        view = null;
        interactor.onDestroy();
    }

}
