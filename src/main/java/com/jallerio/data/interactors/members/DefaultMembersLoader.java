/*
 * Implements MembersLoader with one Retrofit call per load, built from the session's auth header,
 * role and school plus the course id and the two filter flags. The outcome goes to the Listener:
 * members on 200, onUnauthorized on 401, and otherwise an error with a retry that reloads with the
 * same arguments.
 */
package com.jallerio.data.interactors.members;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.messaging.CourseMembers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state, so each call is independent and concurrent loads do not interfere.
 */
public class DefaultMembersLoader implements MembersLoader {

    /**
     * Shows progress before enqueuing and hides it first in both callbacks, so progress never
     * stays on after a result.
     */
    @Override
    public void loadMembers(Context context, int courseId, boolean onlyInstructor, boolean recentOnly, Listener listener) {
        listener.showProgress();
        ApiClientProvider.getInstance(context).getController().getCourseMembers("app",
                UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, courseId, onlyInstructor, recentOnly).enqueue(new Callback<CourseMembers>() {
            @Override
            public void onResponse(Call<CourseMembers> call, Response<CourseMembers> response) {
                listener.hideProgress();
                // Only 200 counts as success. A 201 or 204, for example, takes the general-error
                // branch.
                if (response.code() == 200) {
                    listener.onMembersLoaded(response.body());
                } else if (response.code() == 401) {
                    listener.onUnauthorized();
                } else {
                    // The retry lambda captures every argument, so retrying repeats exactly the
                    // same request with fresh session values.
                    listener.showErrorWithRetry(context.getString(R.string.msg_general_error),
                            v -> loadMembers(context, courseId, onlyInstructor, recentOnly, listener));
                }
            }

            @Override
            public void onFailure(Call<CourseMembers> call, Throwable t) {
                listener.hideProgress();
                // A connection failure gets its own message and the same retry.
                listener.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                        v -> loadMembers(context, courseId, onlyInstructor, recentOnly, listener));
            }
        });
    }
}
