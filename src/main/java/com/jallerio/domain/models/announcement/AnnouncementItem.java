/*
 * One announcement held as public string fields, the date included; it is Serializable, so Java
 * serialization can copy it whole.
 */
package com.jallerio.domain.models.announcement;

import java.io.Serializable;

public class AnnouncementItem implements Serializable {
    public String id;
    public String title;
    public String body;
    public String author;
    public String date;
}
