/*
 * Adds one events request, taking a GetEventsRequest, to DownloadContract's members.
 */
package com.jallerio.h.a.spaces;

import com.jallerio.domain.models.spaces.GetEventsRequest;
import com.jallerio.ui.presenter.DownloadContract;

public interface EventsView extends DownloadContract {

    void loadEvents(GetEventsRequest requestData);

}
