/*
 * Loads course members through a DefaultMembersLoader and passes them, along with loading, error
 * and authorization events, to a MessagingView. Members arrive through onMembersLoaded, not
 * showData, which ignores its argument. The Context comes with each call instead of being stored.
 * Each callback does nothing once onDestroy has cleared the view.
 */
package com.jallerio.h.a.members;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.messaging.CourseMembers;
import com.jallerio.data.interactors.members.DefaultMembersLoader;
import com.jallerio.data.interactors.members.MembersLoader;
import com.jallerio.contracts.MessagingView;

public class MembersPresenter implements MembersView, MembersLoader.Listener {

    private MembersLoader loader;
    private MessagingView view;

    public MembersPresenter(MessagingView view) {
        this.view = view;
        this.loader = new DefaultMembersLoader();
    }

    @Override
    public void loadMembers(Context context, int courseId, boolean onlyInstructor, boolean recentOnly) {
        // Load the members
        loader.loadMembers(context, courseId, onlyInstructor, recentOnly, this);
    }

    @Override
    public void onMembersLoaded(CourseMembers members) {
        if (view != null) {
            view.onMembersLoaded(members);
        }
    }

    @Override
    public void showData(Object data) {
        // Do nothing
    }

    @Override
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
        if (view != null) {
            view.showErrorWithRetry(message, listener);
        }
    }

    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onDestroy() {
        // Only the view is cleared, and the loader receives no destroy call.
        view = null;
    }
}
