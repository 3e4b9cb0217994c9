/*
 * Callbacks for an announcements screen: progress, an all-seen state, an unread counter, the
 * latest announcements, a further page, and unauthorized access.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.announcement.AnnouncementItem;

import java.util.List;

public interface AnnouncementsView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    void showAllSeen(Boolean refreshing);

    void showCounter(Integer unreadCount);

    void showLatestAnnouncements(List<AnnouncementItem> announcements);

    void showAnnouncementPage(List<AnnouncementItem> announcements);

    void onUnauthorized();

}
