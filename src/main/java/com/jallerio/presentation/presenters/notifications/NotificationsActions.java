/*
 * Notification requests a screen makes, each with the caller's Context: first load, a numbered
 * page, and marking all as read.
 */
package com.jallerio.presentation.presenters.notifications;

import android.content.Context;

import com.jallerio.ui.presenter.DownloadContract;

public interface NotificationsActions extends DownloadContract {
    void loadNotifications(Context context);
    void loadNotificationsPage(Context context, int pageNumber);
    void markAllRead(Context context);
}
