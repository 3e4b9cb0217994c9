/*
 * Delivers the unseen-notifications count from NotificationsPresenter.loadUnseenCount to the view.
 * It hides progress, then passes the body on a 200 and calls onUnauthorized on a 401. Otherwise it
 * shows a retry error that reruns loadUnseenCount. A transport failure additionally posts a null
 * count on the default EventBus.
 */
package com.jallerio.mvp.notifications;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.domain.interactors.events.NotificationsCountEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationsCounterCallback implements Callback<Integer> {
    final NotificationsPresenter presenter;
    final NotificationsContract.NotificationsView view;
    final Context context;

    NotificationsCounterCallback(NotificationsPresenter presenter,
                                 NotificationsContract.NotificationsView view, Context context) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUnseenCount(context, view);
            }
        });
        // Subscribers receive a NotificationsCountEvent holding null; this happens only on
        // transport failure, not on error statuses.
        EventBus.getDefault().post(new NotificationsCountEvent(null));
    }

    @Override
    public void onResponse(Call<Integer> call, Response<Integer> response) {
        view.hideProgress();
        if (response.code() == 200) {
            // The Integer body is passed without unboxing, so a null body from Retrofit reaches
            // showUnseenCount as null instead of throwing here.
            view.showUnseenCount(response.body());
        } else if (response.code() == 401) {
            view.onUnauthorized();
        } else {
            view.showErrorWithRetry(context.getString(R.string.msg_general_error), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadUnseenCount(context, view);
                }
            });
        }
    }
}
