/*
 * Loads and saves settings through a SettingsLoader and reports the results to a GroupsView. After
 * a load, showData ignores the loader's result and reads the push notification flag from the
 * application's global configuration, so the view shows whatever that configuration holds when the
 * callback runs. onNeutral and onHidden pass straight through to the view.
 */
package com.jallerio.h.a.settings;

import android.content.Context;
import android.view.View;

import com.jallerio.MyApplication;
import com.jallerio.data.interactors.settings.SettingsContract;
import com.jallerio.data.interactors.settings.SettingsLoader;
import com.jallerio.contracts.GroupsView;

public class SettingsPresenter implements SettingsView, SettingsContract.Listener {

    private Context context;
    private SettingsLoader loader;
    private GroupsView view;

    public SettingsPresenter(GroupsView view, Context context) {
        this.view = view;
        this.context = context;
        this.loader = new SettingsLoader();
    }

    @Override
    public void loadSettings() {
        // Load the settings
        loader.loadSettings(context, this);
    }

    @Override
    public void showData(Object data) {
        // Show the state matching the stored push notification setting
        if (view != null) {
            // A missing configuration counts as disabled, so a null configuration and
            // pushNotifications false both lead to showNotificationsDisabled.
            if (MyApplication.getInstance().getConfigurations() != null &&
                MyApplication.getInstance().getConfigurations().pushNotifications) {
                view.showNotificationsEnabled();
            } else {
                view.showNotificationsDisabled();
            }
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (view != null) {
            view.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void saveSetting(String key, String value) {
        // Save the settings
        loader.saveSetting(context, key, value, this);
    }

    @Override
    public void onNeutral() {
        if (view != null) {
            view.onNeutral();
        }
    }

    @Override
    public void onHidden() {
        if (view != null) {
            view.onHidden();
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        // Only the view is dropped, so later loader callbacks find it null and do nothing.
        view = null;
    }
}
