/*
 * Declares the callbacks that space requests report to. Each callback carries either one loaded or
 * changed space, a list of spaces, or a list of users.
 */
package com.jallerio.data.interactors.spaces;

import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.mvp.BasePresenter;

import java.util.List;

/**
 * What SpaceInteractor reports; the loading, error and sign-out results come from LoadView, and a
 * post's reflectors arrive through showData.
 */
public interface SpaceContract {

    /**
     * Extending LoadView lets SpaceRequests.load report progress and errors on the same listener.
     */
    interface SpaceListener extends BasePresenter.LoadView {

        void onSpacesLoaded(List<Space> spaces);

        void onSpaceLoaded(Space space);

        void onSpaceLeft(Space space);

        void onSpaceJoined(Space space);

        void onSpaceNotFound();

        /**
         * Receives a space's members as UserBasicInfo.
         */
        void onUsersLoaded(List<UserBasicInfo> users);

        void onUserBasicsLoaded(List<UserBasic> userBasics);
    }
}
