/*
 * Group callbacks: hidden or neutral state, notifications on or off, loading toggles and
 * unauthorized access.
 */
package com.jallerio.contracts;

public interface GroupsView  extends ActionMessageView {

    void onHidden();

    void showLoading();

    void hideLoading();

    void onNeutral();

    void showNotificationsEnabled();

    void showNotificationsDisabled();

    void onUnauthorized();
}
