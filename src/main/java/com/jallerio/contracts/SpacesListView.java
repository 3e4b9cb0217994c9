package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;

import java.util.List;

/**
 * Spaces, members and users each have separate callbacks. A loaded, joined or left space
 * is reported one at a time.
 */
public interface SpacesListView extends BaseView {

    void onSpacesLoaded(List<Space> spaces);

    void onMembersLoaded(List<UserBasic> usersBasic);

    void onUsersLoaded(List<UserBasicInfo> usersBasic);

    void onSpaceLeft(Space space);

    void onSpaceJoined(Space space);

    void onSpaceLoaded(Space space);

    void onUserBasicsLoaded(List<UserBasic> usersBasic);
}
