/*
 * Reports the outcome of the request from NotificationsPresenter.markAllNotificationsSeen to the
 * view. Progress is hidden first in every path. A 200 fires onNotificationsMarkedSeen, a 401 fires
 * onUnauthorized, and other statuses or transport failures show a retry error. Unlike the list and
 * counter callbacks, it posts no EventBus count event.
 */
package com.jallerio.mvp.notifications;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MarkSeenCallback implements Callback<ResponseBody> {
    final NotificationsPresenter presenter;
    final NotificationsContract.NotificationsView view;
    final Context context;

    MarkSeenCallback(NotificationsPresenter presenter, NotificationsContract.NotificationsView view, Context context) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
    }

    // Retrying here reloads the unseen counter rather than repeating the mark-seen request.
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUnseenCount(context, view);
            }
        });
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        view.hideProgress();
        // The response body is never read; only the status code decides which hook runs.
        if (response.code() == 200) {
            view.onNotificationsMarkedSeen();
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            // This branch also retries with loadUnseenCount, so the mark-seen request is never
            // resent from here.
            view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadUnseenCount(context, view);
                }
            });
        }
    }
}
