/*
 * Connects an events screen to an events interactor. loadEvents passes the request to the
 * interactor, with this object as the listener. The listener methods relay progress, errors,
 * unauthorized notices and loaded events to the screen. The screen reference is the only state
 * that changes, and every relay checks it for null, so once onDestroy clears it any later callback
 * is silently dropped.
 */
package com.jallerio.h.a.spaces;

import android.content.Context;
import android.view.View;

import com.jallerio.presenters.spaces.EventsView.EventsListener;
import com.jallerio.domain.models.spaces.EventResponse;
import com.jallerio.domain.models.spaces.GetEventsRequest;

public class EventsPresenter implements EventsView, EventsListener {

    /**
     * Fully qualified because that class has the same simple name as this class.
     */
    private com.jallerio.presenters.spaces.EventsPresenter interactor;
    private com.jallerio.contracts.EventsView view;
    private Context context;

    public EventsPresenter(com.jallerio.contracts.EventsView eventsView, Context context) {
        this.view = eventsView;
        this.context = context;
        interactor = new com.jallerio.presenters.spaces.EventsPresenter();
    }

    @Override
    public void loadEvents(GetEventsRequest requestData) {
        interactor.loadEvents(context, this, requestData);
    }

    @Override
    public void showData(Object data) {

    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (view != null) {
            view.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onEventsLoaded(EventResponse eventResponse) {
        if (view != null) {
            view.onEventsLoaded(eventResponse);
        }
    }

    @Override
    public void onDestroy() {
        // After this, the null checks make every relay do nothing, but loadEvents still reaches
        // the interactor.
        this.view = null;
    }
}
