/*
 * Fetches one course's badges and reports them, an error or sign-out through the Listener.
 */
package com.jallerio.data.interactor.badges;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.badges.BadgesResponse;

/**
 * Loads a course's badges for the session's user.
 */
public interface BadgesInteractor {

    void loadBadges(Context context, long courseId, Listener listener);

    interface Listener {
        void hideLoading();

        void showLoading();

        /**
         * Receives the parsed response as it came, which may be null if the body was empty.
         */
        void showBadges(BadgesResponse badges);

        void showResult(Object result);

        void showMessage(String title, View.OnClickListener listener);

        void onUnauthorized();
    }
}
