package com.jallerio.contracts;

import com.jallerio.domain.models.announcement.AnnouncementItem;

import java.util.List;

public interface AnnouncementsView extends ActionMessageView {

    void showProgress();

    void hideProgress();

    /**
     * refreshing and unreadCount are boxed, so implementations must cope with a null argument.
     */
    void showRefreshing(Boolean refreshing);

    void showUnreadCount(Integer unreadCount);

    void showAnnouncements(List<AnnouncementItem> announcements);

    void showMoreAnnouncements(List<AnnouncementItem> announcements);

    void onUnauthorized();

}
