/*
 * Handles the reply to the first-page request made by NotificationsPresenter.loadNotifications and
 * routes it to the view. Progress is hidden on every outcome. A 200 shows the list and a 401 goes
 * to onUnauthorized. Any other status, or a transport failure, shows a retry button that repeats
 * the whole first-page load through the presenter.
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

class AllNotificationsCallback implements Callback<NotificationsResponse> {

    final NotificationsPresenter presenter;
    final NotificationsContract.NotificationsView view;
    final Context context;

    AllNotificationsCallback(NotificationsPresenter presenter, NotificationsContract.NotificationsView view, Context context) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onFailure(Call<NotificationsResponse> call, Throwable t) {
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadNotifications(context, view);
            }
        });
        // Transport failures also broadcast a count event holding null on the default EventBus;
        // the error-status branches below post nothing.
        EventBus.getDefault().post(new NotificationsCountEvent(null));
    }

    @Override
    public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
        view.hideProgress();
        // Only an exact 200 counts as success; a 204 or any other 2xx status falls to the
        // general-error branch.
        if (response.code() == 200) {
            view.showNotifications(response.body());
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadNotifications(context, view);
                }
            });
        }
    }
}
