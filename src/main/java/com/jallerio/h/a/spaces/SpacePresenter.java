/*
 * Connects either a spaces list screen or a course content screen to one space interactor. Request
 * methods pass the context, this object as listener and any arguments they received to a single
 * interactor call. Each constructor sets one of the two screen fields and leaves the other null,
 * so each callback reaches only the named screens that are set. List results go only to the spaces
 * list screen, onSpaceNotFound goes only to the course content screen, and progress, errors,
 * unauthorized, join and leave go to whichever screen is set.
 */
package com.jallerio.h.a.spaces;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactors.spaces.SpaceContract;
import com.jallerio.data.interactors.spaces.SpaceInteractor;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.contracts.CourseContentView;
import com.jallerio.contracts.SpacesListView;

import java.util.List;

public class SpacePresenter implements SpaceView, SpaceContract.SpaceListener {

    private SpaceInteractor interactor;
    private SpacesListView spacesListView;
    /**
     * Stays null when the SpacesListView constructor is used, just as spacesListView stays null
     * with the other constructor.
     */
    private CourseContentView courseContentView;
    private Context context;

    public SpacePresenter(SpacesListView view, Context context) {
        this.spacesListView = view;
        this.context = context;
        interactor = new SpaceInteractor();
    }

    public SpacePresenter(CourseContentView view, Context context) {
        this.courseContentView = view;
        this.context = context;
        interactor = new SpaceInteractor();
    }

    @Override
    public void loadMySpaces() {
        interactor.loadMySpaces(context, this);
    }

    @Override
    public void onSpacesLoaded(List<Space> spaces) {
        if (spacesListView != null) {
            spacesListView.onSpacesLoaded(spaces);
        }
    }

    @Override
    public void onSpaceLoaded(Space space) {
        if (spacesListView != null) {
            spacesListView.onSpaceLoaded(space);
        }
    }

    @Override
    public void searchSpaces(String query) {
        // The query string is forwarded as given; no trimming or empty check happens here.
        interactor.searchSpaces(context, this, query);
    }

    @Override
    public void onSpaceLeft(Space space) {
        if (spacesListView != null) {
            spacesListView.onSpaceLeft(space);
        }

        // A course content screen gets onSpaceLeft with no argument, while the list screen
        // receives the space. With the CourseContentView constructor, only this second call runs.
        if (courseContentView != null) {
            courseContentView.onSpaceLeft();
        }
    }

    /**
     * The reflection type and count are forwarded unchanged. No paging is done here.
     */
    @Override
    public void loadPostReflectors(String postId, String reflectionTypeId, int count) {
        interactor.loadReflectors(context, this, postId, reflectionTypeId, count);
    }

    @Override
    public void onSpaceJoined(Space space) {
        if (spacesListView != null) {
            spacesListView.onSpaceJoined(space);
        }

        // Example: for a presenter built with a CourseContentView, onSpaceJoined(space) skips the
        // null list screen and calls courseContentView.onSpaceJoined() without the space.
        if (courseContentView != null) {
            courseContentView.onSpaceJoined();
        }
    }

    @Override
    public void onSpaceNotFound() {
        if (courseContentView != null) {
            courseContentView.onSpaceNotFound();
        }
    }

    @Override
    public void loadSpaceDetails(String spaceId) {
        interactor.loadSpaceDetails(context, this, spaceId);
    }

    @Override
    public void leaveSpace(Space space) {
        interactor.leaveSpace(context, this, space);
    }

    @Override
    public void loadSpaceInfo(String spaceId) {
        // Makes the same interactor call as loadSpaceDetails above, loadSpaceDetails with the same
        // arguments.
        interactor.loadSpaceDetails(context, this, spaceId);
    }

    @Override
    public void onUsersLoaded(List<UserBasicInfo> users) {
        if (spacesListView != null) {
            spacesListView.onUsersLoaded(users);
        }
    }

    @Override
    public void joinSpace(Space space) {
        interactor.joinSpace(context, this, space);
    }

    @Override
    public void loadSpaceMembers(String spaceId) {
        interactor.loadMembers(context, this, spaceId);
    }

    // the member list arrives through the generic data callback
    @Override
    public void showData(Object data) {
        // The list screen is checked first, so with only a course content screen the data is
        // neither cast nor used.
        if (spacesListView != null) {
            // The raw cast throws ClassCastException if data is not a List; element types are not
            // checked here.
            spacesListView.onMembersLoaded((List) data);
        }
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener onClickListener) {
        if (spacesListView != null) {
            spacesListView.showErrorWithRetry(message, onClickListener);
        }

        if (courseContentView != null) {
            courseContentView.showErrorWithRetry(message, onClickListener);
        }
    }

    @Override
    public void showProgress() {
        if (spacesListView != null) {
            spacesListView.showProgress();
        }

        if (courseContentView != null) {
            courseContentView.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (spacesListView != null) {
            spacesListView.hideProgress();
        }

        if (courseContentView != null) {
            courseContentView.hideProgress();
        }
    }

    @Override
    public void onUnauthorized() {
        if (spacesListView != null) {
            spacesListView.onUnauthorized();
        }

        if (courseContentView != null) {
            courseContentView.onUnauthorized();
        }
    }

    @Override
    public void onUserBasicsLoaded(List<UserBasic> userBasics) {
        if (spacesListView != null) {
            spacesListView.onUserBasicsLoaded(userBasics);
        }
    }

    @Override
    public void onDestroy() {
        // Both screens are cleared because either constructor may have set one; afterwards every
        // relay does nothing.
        this.spacesListView = null;
        this.courseContentView = null;
    }

}
