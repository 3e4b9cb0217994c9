package com.jallerio.contracts;

/**
 * Email and push toggles are set separately, and showUpdateFailed reports a failed change.
 */
public interface NotificationSettingsView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void setEmailEnabled(boolean enabled);

    void setPushEnabled(boolean enabled);

    void showUpdateFailed();

    void onUnauthorized();
}
