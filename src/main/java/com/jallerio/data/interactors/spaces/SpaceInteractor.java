package com.jallerio.data.interactors.spaces;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.controllers.listeners.GenericCallback;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.mvp.BasePresenter.DataPresenter;
import com.jallerio.mvp.DataLoader;

import retrofit2.Call;

/**
 * The spaces calls. The names are the presenter's: deleteSpace loads a space's details, addSpace
 * joins, updateSpace leaves, leaveSpace lists a space's members and loadSpaceMembers lists who
 * reflected on a post.
 */
public class SpaceInteractor {

    private static final String APP = "app";

    private interface Request<M> {
        Call<M> create(Controller api, String auth, UserInfo user);
    }

    /**
     * Runs one call through DataLoader: progress, connection check, 401 and retry on error. Retry
     * creates the call again.
     */
    private <M> void load(final Context context, final SpaceContract.SpaceListener listener,
                          final Request<M> request, final GenericCallback<M> result) {
        new DataPresenter<SpaceContract.SpaceListener, M>() {
            @Override
            public SpaceContract.SpaceListener getView() {
                return listener;
            }

            @Override
            public Call<M> createCall() {
                return request.create(ApiClientProvider.getInstance(context).getController(),
                        UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo());
            }

            @Override
            public void onSuccess(M data) {
                result.onResult(data);
            }

            @Override
            public void showError(String errorMsg, Context context) {
                DataLoader.showErrorWithRetry(this, errorMsg, context);
            }

            @Override
            public void loadData(Context context) {
                DataLoader.load(this, context);
            }
        }.loadData(context);
    }

    /** The user's spaces. */
    public void loadSpace(Context context, SpaceContract.SpaceListener listener) {
        load(context, listener, (api, auth, user) -> api.getMySpaces(APP, auth, user.roleId, user.schoolId),
                listener::onSpacesLoaded);
    }

    /** The spaces whose names match the query. */
    public void loadSpaces(Context context, SpaceContract.SpaceListener listener, String query) {
        load(context, listener, (api, auth, user) -> api.searchSpaces(APP, auth, user.roleId, user.schoolId, query),
                listener::onSpacesLoaded);
    }

    public void loadSpaceDetails(Context context, SpaceContract.SpaceListener listener, String spaceId) {
        load(context, listener, (api, auth, user) -> api.getSpace(APP, auth, spaceId, user.roleId, user.schoolId),
                listener::onSpaceLoaded);
    }

    /** Loads the space's details, as the info page asks. */
    public void deleteSpace(Context context, SpaceContract.SpaceListener listener, String spaceId) {
        loadSpaceDetails(context, listener, spaceId);
    }

    /** Joins the space. */
    public void addSpace(Context context, SpaceContract.SpaceListener listener, Space space) {
        load(context, listener, (api, auth, user) -> api.joinSpace(APP, auth, space.getSpaceId(), user.roleId, user.schoolId),
                listener::onSpaceUpdated);
    }

    /** Leaves the space. */
    public void updateSpace(Context context, SpaceContract.SpaceListener listener, Space space) {
        load(context, listener, (api, auth, user) -> api.leaveSpace(APP, auth, space.getSpaceId(), user.roleId, user.schoolId),
                listener::onSpaceDeleted);
    }

    /** The space's members. */
    public void leaveSpace(Context context, SpaceContract.SpaceListener listener, String spaceId) {
        load(context, listener, (api, auth, user) -> api.getSpaceMembers(APP, auth, spaceId, user.roleId, user.schoolId),
                listener::onUsersLoaded);
    }

    /** Who gave a post the reflection type (its id in cursor); limit is their count. */
    public void loadSpaceMembers(Context context, SpaceContract.SpaceListener listener, String postId, String cursor, int limit) {
        load(context, listener, (api, auth, user) -> api.getPostReflectors(APP, auth, postId, user.roleId, user.schoolId, cursor, limit),
                listener::showData);
    }
}
