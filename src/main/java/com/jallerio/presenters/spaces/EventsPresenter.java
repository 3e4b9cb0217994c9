/*
 * Fetches events for the current user and passes the outcome to an EventsListener. loadEvents
 * shows progress, builds the request from the UserSession auth header, role id and school id, and
 * enqueues it with an EventsCallback. That callback maps the response to onEventsLoaded, to
 * onUnauthorized, or to an error with a retry button whose click runs loadEvents again with the
 * same request. onDestroy cancels the stored call, so its callback returns without touching the
 * listener.
 */
package com.jallerio.presenters.spaces;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.spaces.EventResponse;
import com.jallerio.domain.models.spaces.GetEventsRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsPresenter implements EventsView {

    /**
     * Holds only the most recent call: each loadEvents, including a retry, overwrites it, so
     * onDestroy cancels just that one.
     */
    private Call<EventResponse> eventsCall;

    public void loadEvents(Context context, EventsListener listener, GetEventsRequest request) {
        listener.showProgress();
        // roleId and schoolId are read from UserSession.getCurrentUserInfo(), which must return a
        // user before loadEvents is called.
        eventsCall = ApiClientProvider.getInstance(context).getController().getEvents(
                "ExampleTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                request);
        eventsCall.enqueue(new EventsCallback(this, listener, context, request));
    }

    /**
     * Retrofit reports the cancelled call through onFailure, which then returns at once.
     */
    @Override
    public void onDestroy() {
        if (eventsCall != null) {
            eventsCall.cancel();
        }
    }

    class EventsCallback implements Callback<EventResponse> {
        final EventsPresenter presenter;
        final Context context;
        final EventsListener listener;
        final GetEventsRequest request;

        EventsCallback(EventsPresenter presenter, EventsListener listener, Context context, GetEventsRequest request) {
            this.presenter = presenter;
            this.listener = listener;
            this.context = context;
            this.request = request;
        }

        @Override
        public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
            listener.hideProgress();
            // Success means exactly 200. Another 2xx such as 204 falls to the general error branch
            // with a retry, and 401 ends in onUnauthorized with no retry.
            if (response.code() == 200) {
                EventResponse result = response.body();
                listener.onEventsLoaded(result);
            } else if (response.code() == 401) {
                listener.onUnauthorized();
            } else {
                listener.showErrorWithRetry(
                        context.getString(R.string.msg_general_error),
                        new ServerErrorRetryListener(this)
                );
            }
        }

        @Override
        public void onFailure(Call<EventResponse> call, Throwable t) {
            // A cancelled call returns before hideProgress, so the progress indicator is left as
            // it was.
            if (call.isCanceled()) return;
            listener.hideProgress();
            listener.showErrorWithRetry(
                    context.getString(R.string.msg_error_connection),
                    new ConnectionRetryListener(this)
            );
        }

        /**
         * Built only for transport failures of a live call; a click repeats the whole load,
         * progress included.
         */
        class ConnectionRetryListener implements View.OnClickListener {
            final EventsCallback callback;

            ConnectionRetryListener(EventsCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                // Uses the request held by the enclosing EventsCallback, the same object as
                // callback.request.
                callback.presenter.loadEvents(callback.context, callback.listener, request);
            }
        }

        class ServerErrorRetryListener implements View.OnClickListener {
            final EventsCallback callback;

            ServerErrorRetryListener(EventsCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View v) {
                callback.presenter.loadEvents(callback.context, callback.listener, request);
            }
        }
    }
}
