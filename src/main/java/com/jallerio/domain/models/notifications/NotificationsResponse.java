/*
 * A read-only response model in which notificationsCount can be larger than the list's size,
 * because the list is capped at the requested limit.
 */
package com.jallerio.domain.models.notifications;

import java.util.List;

/**
 * The user's notifications up to the requested limit, and how many there are in all.
 */
public class NotificationsResponse {
    private int notificationsCount;
    private List<NotificationItem> notificationItems;

    public int getNotificationsCount() {
        return notificationsCount;
    }

    public List<NotificationItem> getNotificationItems() {
        return notificationItems;
    }
}
