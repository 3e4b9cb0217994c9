/*
 * Requests a profile screen can make of its presenter; most use the presenter's own Context, while
 * loadUserInfo and loadCertificates take one from the caller.
 */
package com.jallerio.presenters;

import android.content.Context;
import android.graphics.Bitmap;

import com.jallerio.ui.presenter.DownloadContract;

public interface ProfileView extends DownloadContract {

    void clearDownloads();
    void signOut();
    void unsubscribeNotifications();
    void uploadPicture(Bitmap resultBitmap);
    void changeLanguage(int languageIndex);
    void loadUserInfo(Context context);
    void loadCertificates(Context context);
    void subscribeNotifications();
    void uploadPictureFromPath(String path);

}
