package com.jallerio.presenters;

import android.content.Context;
import android.graphics.Bitmap;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Profile screen actions. Implementers must also provide every DownloadContract method.
 */
public interface ProfileView extends DownloadContract {

    void loadProfile();
    void updatePushSettings();
    void loadSettings();
    void showAvatar(Bitmap resultBitmap);
    void showErrorCode(int responseCode);
    void clearCache(Context context);
    void initialize(Context context);
    void downloadCertificate();
    void changeLanguage(String path);

}
