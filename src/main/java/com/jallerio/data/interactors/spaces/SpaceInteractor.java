/*
 * Makes the spaces calls through SpaceRequests.load. Each method passes a lambda that builds the
 * Retrofit call from the controller, auth header and current user's role and school, plus the
 * listener method that gets the result. Progress, errors, 401 and retry are handled inside load,
 * and a retry rebuilds the call with the same captured arguments.
 */
package com.jallerio.data.interactors.spaces;

import static com.jallerio.data.interactors.spaces.SpaceRequests.APP;
import static com.jallerio.data.interactors.spaces.SpaceRequests.load;

import android.content.Context;

import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.spaces.Space;

/**
 * The spaces calls: the user's spaces, a search, a space's details and members, joining and
 * leaving, and who reflected on a post.
 */
public class SpaceInteractor {

    /** The user's spaces. */
    public void loadMySpaces(Context context, SpaceContract.SpaceListener listener) {
        // The list goes to onSpacesLoaded, the same method searchSpaces uses.
        load(context, listener, (api, auth, user) -> api.getMySpaces(APP, auth, user.roleId, user.schoolId),
                listener::onSpacesLoaded);
    }

    /** The spaces whose names match the query. */
    public void searchSpaces(Context context, SpaceContract.SpaceListener listener, String query) {
        // The query is sent as given, and the matches arrive through the same onSpacesLoaded as
        // the user's own spaces.
        load(context, listener, (api, auth, user) -> api.searchSpaces(APP, auth, user.roleId, user.schoolId, query),
                listener::onSpacesLoaded);
    }

    /**
     * Fetches one space by id and delivers it to onSpaceLoaded.
     */
    public void loadSpaceDetails(Context context, SpaceContract.SpaceListener listener, String spaceId) {
        load(context, listener, (api, auth, user) -> api.getSpace(APP, auth, spaceId, user.roleId, user.schoolId),
                listener::onSpaceLoaded);
    }

    /** Joins the space. */
    public void joinSpace(Context context, SpaceContract.SpaceListener listener, Space space) {
        // onSpaceJoined gets the space the server returns, not the space passed in. getSpaceId is
        // read each time the call is built.
        load(context, listener, (api, auth, user) -> api.joinSpace(APP, auth, space.getSpaceId(), user.roleId, user.schoolId),
                listener::onSpaceJoined);
    }

    /** Leaves the space. */
    public void leaveSpace(Context context, SpaceContract.SpaceListener listener, Space space) {
        // As with joining, onSpaceLeft gets the server's space.
        load(context, listener, (api, auth, user) -> api.leaveSpace(APP, auth, space.getSpaceId(), user.roleId, user.schoolId),
                listener::onSpaceLeft);
    }

    /** The space's members. */
    public void loadMembers(Context context, SpaceContract.SpaceListener listener, String spaceId) {
        // Members arrive as UserBasicInfo through onUsersLoaded.
        load(context, listener, (api, auth, user) -> api.getSpaceMembers(APP, auth, spaceId, user.roleId, user.schoolId),
                listener::onUsersLoaded);
    }

    /** Who gave a post the reflection of the given type; count is how many of them to fetch. */
    public void loadReflectors(Context context, SpaceContract.SpaceListener listener, String postId, String reflectionTypeId, int count) {
        // postId, reflectionTypeId and count are sent as given, and the result goes to the generic
        // showData.
        load(context, listener, (api, auth, user) -> api.getPostReflectors(APP, auth, postId, user.roleId, user.schoolId, reflectionTypeId, count),
                listener::showData);
    }
}
