/*
 * One notification held as four public string fields, the date included.
 */
package com.jallerio.domain.models.notifications;

public class NotificationItem {
    public String id;
    public String title;
    public String message;
    public String date;
}
