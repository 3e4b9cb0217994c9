package com.jallerio.contracts;

import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;

import java.util.List;

/**
 * Spaces, owned spaces, members and users each have separate callbacks. Pending and joined spaces
 * are reported one at a time.
 */
public interface SpacesListView extends BaseView {

    void showSpaces(List<Space> spaces);

    void showOwnedSpaces(List<Space> spaces);

    void showMembers(List<UserBasicInfo> usersBasic);

    void showPendingSpace(Space space);

    void showJoinedSpace(Space space);

    void showSpaceDetails(Space space);

    void showUsers(List<UserBasic> usersBasic);
}
