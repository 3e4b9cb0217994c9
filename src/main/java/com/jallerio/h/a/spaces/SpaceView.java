package com.jallerio.h.a.spaces;

import com.jallerio.domain.models.spaces.Space;
import com.jallerio.ui.presenter.DownloadContract;

public interface SpaceView extends DownloadContract {
    void loadSpaceDetails(String spaceId);

    void updateSpace(Space spaceData);

    void deleteSpace(String spaceId);

    /**
     * The string and the int are forwarded unchanged to the interactor's loadSpaceMembers.
     */
    void loadSpaceMembers(String spaceId, String page, int rpp);

    void addSpace(Space spaceData);

    void leaveSpace(String spaceId);

    /**
     * Takes no id, unlike loadSpaces(userId).
     */
    void loadSpace();

    void loadSpaces(String userId);
}
