/*
 * Callbacks for a notifications screen: the unseen count, a full response or a further page of
 * one, all marked seen, progress toggles and unauthorized access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.notifications.NotificationsResponse;

public interface NotificationsView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void showUnseenCount(Integer unreadNotificationsCount);

    void showNotifications(NotificationsResponse notificationsResponse);

    void showNotificationsPage(NotificationsResponse notificationsResponse);

    void onUnauthorized();

    void onNotificationsMarkedSeen();
}
