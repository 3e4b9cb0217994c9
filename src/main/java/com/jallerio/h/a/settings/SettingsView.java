/*
 * Contract for loading settings and saving a single key-value setting.
 */
package com.jallerio.h.a.settings;

import com.jallerio.ui.presenter.DownloadContract;

public interface SettingsView extends DownloadContract {

    void loadSettings();

    void saveSetting(String key, String value);
}
