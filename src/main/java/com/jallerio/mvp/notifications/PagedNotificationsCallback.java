/*
 * Handles the reply to one page request from NotificationsPresenter.loadNotificationsPage and
 * keeps the page number, so any retry reloads that same page. A 200 goes to showNotificationsPage
 * and a 401 to onUnauthorized. Other statuses and transport failures show a retry error, and a
 * null count event is posted on failure.
 */
package com.jallerio.mvp.notifications;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.domain.interactors.events.NotificationsCountEvent;
import com.jallerio.domain.models.notifications.NotificationsResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PagedNotificationsCallback implements Callback<NotificationsResponse> {
    final NotificationsPresenter presenter;
    final NotificationsContract.NotificationsView view;
    final Context context;
    /**
     * Captured at request time; both retry listeners pass it back to loadNotificationsPage
     * unchanged.
     */
    final int page;

    PagedNotificationsCallback(NotificationsPresenter presenter, NotificationsContract.NotificationsView view,
                               Context context, int page) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.page = page;
    }

    @Override
    public void onFailure(Call<NotificationsResponse> call, Throwable t) {
        // A call cancelled by NotificationsPresenter.onDestroy ends here without touching the
        // view, so no error or retry button appears after teardown; progress is left as it was.
        if (call.isCanceled()) return;
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadNotificationsPage(context, page, view);
            }
        });
        EventBus.getDefault().post(new NotificationsCountEvent(null));
    }

    @Override
    public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
        view.hideProgress();
        if (response.code() == 200) {
            view.showNotificationsPage(response.body());
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadNotificationsPage(context, page, view);
                }
            });
        }
    }
}
