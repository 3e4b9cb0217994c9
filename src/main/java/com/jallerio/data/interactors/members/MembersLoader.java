/*
 * Declares a course-member load and the Listener it reports to. The Listener covers progress,
 * error-with-retry, lost session and the loaded members.
 */
package com.jallerio.data.interactors.members;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.messaging.CourseMembers;

/**
 * Loads a course's members, or only its instructors.
 */
public interface MembersLoader {

    /**
     * courseId, onlyInstructor and recentOnly are sent to the server unchanged.
     */
    void loadMembers(Context context, int courseId, boolean onlyInstructor, boolean recentOnly, Listener listener);

    interface Listener {
        void showProgress();

        void hideProgress();

        void showData(Object data);

        void showErrorWithRetry(String message, View.OnClickListener listener);

        void onUnauthorized();

        void onMembersLoaded(CourseMembers members);
    }
}
