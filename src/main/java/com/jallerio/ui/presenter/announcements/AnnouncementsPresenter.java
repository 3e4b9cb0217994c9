/*
 * Sits between an announcements screen and AnnouncementPresenter. It forwards page loads and
 * mark-all-read requests to the presenter it creates, passing itself as the listener, and relays
 * each result to AnnouncementsView. The progress view goes to the DownloadPresenter parent. Every
 * relay checks the view for null because onDestroy clears it; any result that arrives afterwards
 * is dropped.
 */
package com.jallerio.ui.presenter.announcements;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.announcement.AnnouncementItem;
import com.jallerio.announcements.presenter.AnnouncementContract;
import com.jallerio.announcements.presenter.AnnouncementPresenter;
import com.jallerio.h.a.download.DownloadPresenter;
import com.jallerio.contracts.AnnouncementsView;
import com.jallerio.contracts.ProgressView;

import java.util.List;

public class AnnouncementsPresenter extends DownloadPresenter implements AnnouncementsContract, AnnouncementContract.AnnouncementsListener {

    private AnnouncementsView announcementsView;
    private AnnouncementPresenter announcementPresenter;

    public AnnouncementsPresenter(AnnouncementsView announcementsView, ProgressView progressView) {
        super(progressView);
        this.announcementsView = announcementsView;
        announcementPresenter = new AnnouncementPresenter();
    }


    @Override
    public void showProgress() {
        if (announcementsView != null) {
            announcementsView.showProgress();
        }
    }

    /**
     * Generic data is discarded here; announcement results come through the typed show methods.
     */
    @Override
    public void showData(Object data) {

    }

    @Override
    public void loadAnnouncements(Context context, int page) {
        // The page number is passed through unchanged, and this object receives the resulting
        // callbacks.
        announcementPresenter.loadAnnouncements(context, page, this);
    }

    @Override
    public void showAllSeen(Boolean data) {
        if (announcementsView != null) {
            announcementsView.showAllSeen(data);
        }
    }

    @Override
    public void showCounter(Integer data) {
        if (announcementsView != null) {
            announcementsView.showCounter(data);
        }
    }

    /**
     * Only clears the view; requests already started are not cancelled here, and their callbacks
     * become no-ops.
     */
    @Override
    public void onDestroy() {
        announcementsView = null;
    }

    @Override
    public void showErrorWithRetry(String error, View.OnClickListener listener) {
        if (announcementsView != null) {
            announcementsView.showErrorWithRetry(error, listener);
        }
    }

    @Override
    public void showAnnouncementPage(List<AnnouncementItem> data) {
        if (announcementsView != null) {
            announcementsView.showAnnouncementPage(data);
        }
    }

    @Override
    public void markAllRead(Context context) {
        // Mark-all-read maps to the presenter's markAllSeen with this object as the listener.
        announcementPresenter.markAllSeen(context, this);
    }

    @Override
    public void showLatestAnnouncements(List<AnnouncementItem> data) {
        if (announcementsView != null) {
            announcementsView.showLatestAnnouncements(data);
        }
    }

    @Override
    public void onUnauthorized() {
        if (announcementsView != null) {
            announcementsView.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (announcementsView != null) {
            announcementsView.hideProgress();
        }

    }

    @Override
    public void loadAnnouncementPage(Context context, int page) {
        // A separate entry point from loadAnnouncements, also given the page unchanged and this
        // object as the listener.
        announcementPresenter.loadAnnouncementPage(context, page, this);
    }

}
