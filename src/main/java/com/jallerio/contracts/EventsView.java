/*
 * Receives the loaded events response, on top of BaseView.
 */
package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.EventResponse;

public interface EventsView extends BaseView {

    void onEventsLoaded(EventResponse eventResponse);
}
