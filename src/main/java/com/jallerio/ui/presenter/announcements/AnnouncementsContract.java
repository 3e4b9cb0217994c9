package com.jallerio.ui.presenter.announcements;

import android.content.Context;

import com.jallerio.h.a.download.DownloadView;

/**
 * Announcement actions; page and lessonId are passed through unchanged to the announcement
 * presenter.
 */
public interface AnnouncementsContract extends DownloadView {

    void loadAnnouncements(Context context, int page);

    void markRead(Context context, int lessonId);

    void markAllRead(Context context);
}
