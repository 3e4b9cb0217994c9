/*
 * EventsPresenter implements this contract; its listener receives a loaded EventResponse through
 * onEventsLoaded.
 */
package com.jallerio.presenters.spaces;

import com.jallerio.domain.models.spaces.EventResponse;
import com.jallerio.mvp.BasePresenter;

public interface EventsView extends BasePresenter {
    interface EventsListener extends BasePresenter.LoadView {
        void onEventsLoaded(EventResponse result);
    }
}
