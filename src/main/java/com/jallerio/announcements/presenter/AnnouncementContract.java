package com.jallerio.announcements.presenter;

import com.jallerio.domain.models.announcement.AnnouncementItem;
import com.jallerio.mvp.BasePresenter;

import java.util.List;

public interface AnnouncementContract extends BasePresenter {

    /**
     * Announcement callbacks on top of the load view. The presenter calls each one after hiding
     * progress.
     */
    interface AnnouncementsListener extends BasePresenter.LoadView {

        /**
         * Boolean and Integer values come straight from response bodies and may be null.
         */
        void showAllSeen(Boolean allSeen);

        void showCounter(Integer count);

        void showAnnouncementPage(List<AnnouncementItem> announcementItemList);

        void showLatestAnnouncements(List<AnnouncementItem> announcementItemList);

    }
}
