package com.jallerio.ui.presenter.announcements;

import android.content.Context;

import com.jallerio.h.a.download.DownloadView;

/**
 * Announcement actions; the page is passed through unchanged to the announcement presenter.
 */
public interface AnnouncementsContract extends DownloadView {

    void loadAnnouncements(Context context, int page);

    void loadAnnouncementPage(Context context, int page);

    void markAllRead(Context context);
}
