/*
 * Bridges a notifications screen and the mvp-package NotificationsPresenter. Requests pass through
 * with the caller's Context and this object as the NotificationsContract.NotificationsView
 * callback. Results are relayed to the contracts NotificationsView after a null check, so once
 * onDestroy has cleared the view, later results have no effect.
 */
package com.jallerio.presentation.presenters.notifications;

import android.content.Context;
import android.view.View;

import com.jallerio.mvp.notifications.NotificationsContract;
import com.jallerio.domain.models.notifications.NotificationsResponse;
import com.jallerio.contracts.NotificationsView;

public class NotificationsPresenter implements NotificationsActions, NotificationsContract.NotificationsView {

    private NotificationsView view;
    private NotificationsContract interactor;

    public NotificationsPresenter(NotificationsView view) {
        this.view = view;
        // Written fully qualified because that class has the same simple name as this one, and
        // importing it would clash with this declaration.
        interactor = new com.jallerio.mvp.notifications.NotificationsPresenter();
    }

    @Override
    public void loadNotifications(Context context) {
        interactor.loadNotifications(context, this);
    }

    @Override
    public void markAllRead(Context context) {
        // markAllRead maps to the interactor's differently named markAllNotificationsSeen, with
        // the same Context and callback.
        interactor.markAllNotificationsSeen(context, this);
    }

    @Override
    public void loadNotificationsPage(Context context, int pageNumber) {
        interactor.loadNotificationsPage(context, pageNumber, this);
    }

    /**
     * Generic data is not relayed; notifications reach the view only through showNotifications,
     * showNotificationsPage and showUnseenCount.
     */
    @Override
    public void showData(Object data) {

    }

    @Override
    public void showErrorWithRetry(String error, View.OnClickListener retryClickListener) {
        if (view != null) {
            view.showErrorWithRetry(error, retryClickListener);
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void onNotificationsMarkedSeen() {
        if (view != null) {
            view.onNotificationsMarkedSeen();
        }
    }

    @Override
    public void showNotifications(NotificationsResponse notifications) {
        if (view != null) {
            view.showNotifications(notifications);
        }
    }

    @Override
    public void showNotificationsPage(NotificationsResponse notifications) {
        if (view != null) {
            view.showNotificationsPage(notifications);
        }
    }

    /**
     * The count is a boxed Integer passed through as it is, so a null from the interactor reaches
     * the view unchanged.
     */
    @Override
    public void showUnseenCount(Integer unseenCount) {
        if (view != null) {
            view.showUnseenCount(unseenCount);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
