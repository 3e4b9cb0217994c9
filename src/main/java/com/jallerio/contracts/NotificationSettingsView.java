/*
 * Settings outcomes: privacy and reactivation each report a boolean state, plus profile update and
 * loading toggles.
 */
package com.jallerio.contracts;

public interface NotificationSettingsView extends ActionMessageView {

    void showLoading();

    void hideLoading();

    void onPrivacyUpdated(boolean enabled);

    void onReactivated(boolean enabled);

    void onProfileUpdated();

    void onUnauthorized();
}
