/*
 * Contract between a notifications screen and its presenter: the presenter loads the first page or
 * a given page, or marks everything seen, and answers through the NotificationsView hooks below.
 */
package com.jallerio.mvp.notifications;

import android.content.Context;

import com.jallerio.domain.models.notifications.NotificationsResponse;
import com.jallerio.mvp.BasePresenter;

public interface NotificationsContract extends BasePresenter {
    void loadNotifications(Context context, NotificationsView view);

    void markAllNotificationsSeen(Context context, NotificationsView view);

    /**
     * The page value reaches the same request argument that loadNotifications fills with
     * ApiConfig.PAGE_SIZE.
     */
    void loadNotificationsPage(Context context, int page, NotificationsView view);

    interface NotificationsView extends BasePresenter.LoadView {
        void showNotifications(NotificationsResponse notificationsResponse);

        void showUnseenCount(Integer unseenCount);

        void showNotificationsPage(NotificationsResponse notificationsResponse);

        void onNotificationsMarkedSeen();
    }
}
