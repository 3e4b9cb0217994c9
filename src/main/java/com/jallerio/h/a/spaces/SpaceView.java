package com.jallerio.h.a.spaces;

import com.jallerio.domain.models.spaces.Space;
import com.jallerio.ui.presenter.DownloadContract;

public interface SpaceView extends DownloadContract {
    void loadSpaceDetails(String spaceId);

    void leaveSpace(Space spaceData);

    void loadSpaceInfo(String spaceId);

    /**
     * The string and the int are forwarded unchanged to the interactor's loadReflectors.
     */
    void loadPostReflectors(String postId, String reflectionTypeId, int count);

    void joinSpace(Space spaceData);

    void loadSpaceMembers(String spaceId);

    /**
     * Takes no id, unlike searchSpaces(query).
     */
    void loadMySpaces();

    void searchSpaces(String query);
}
