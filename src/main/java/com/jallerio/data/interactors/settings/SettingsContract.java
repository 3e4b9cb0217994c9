/*
 * Declares loading the app's settings and saving one setting, both reporting to the Listener
 * declared here.
 */
package com.jallerio.data.interactors.settings;

import android.content.Context;
import android.view.View;

/**
 * The app's settings: the server's configuration, and single values kept on the device.
 */
public interface SettingsContract {

    /**
     * Reports progress, then either the loaded data or an error with retry.
     */
    void loadSettings(Context context, Listener listener);

    /**
     * key and value are strings, stored as one entry each.
     */
    void saveSetting(Context context, String key, String value, Listener listener);

    interface Listener {
        void showProgress();

        void hideProgress();

        void showData(Object data);

        void showErrorWithRetry(String message, View.OnClickListener listener);

        void onUnauthorized();

        void onNeutral();

        void onHidden();
    }
}
