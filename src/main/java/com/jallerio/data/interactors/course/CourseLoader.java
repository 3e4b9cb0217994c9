/*
 * Fetches the signed-in user's courses with one Retrofit call and hands the outcome to a
 * BasePresenter.LoadView. Success shows the data, 401 asks the view to handle the lost session,
 * and any other outcome shows an error whose retry action runs the whole load again.
 */
package com.jallerio.data.interactors.course;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.courses.Courses;
import com.jallerio.mvp.BasePresenter;
import com.learningcurve.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the courses the signed-in user is enrolled in.
 */
public class CourseLoader {

    public void loadCourses(final Context context, final BasePresenter.LoadView view) {
        view.showProgress();
        // The auth header, role id and school id are read from UserSession each time this runs, so
        // a retry sends the session's current values.
        ApiClientProvider.getInstance(context).getController().getMyCourses("app",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId).enqueue(new Callback<Courses>() {
            @Override
            public void onResponse(Call<Courses> call, Response<Courses> response) {
                view.hideProgress();
                // isSuccessful accepts any 2xx code, and the body, which may be null, goes to
                // showData unchecked.
                if (response.isSuccessful()) {
                    view.showData(response.body());
                } else if (response.code() == 401) {
                    // 401 gets no retry action, because retrying with the same session would fail
                    // again.
                    view.onUnauthorized();
                } else {
                    // The retry calls loadCourses afresh, which shows progress again and enqueues
                    // a new call.
                    view.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> loadCourses(context, view));
                }
            }

            @Override
            public void onFailure(Call<Courses> call, Throwable t) {
                view.hideProgress();
                // onFailure means no HTTP response arrived, for example no connection, so the
                // message differs from the server-error one.
                view.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> loadCourses(context, view));
            }
        });
    }
}
