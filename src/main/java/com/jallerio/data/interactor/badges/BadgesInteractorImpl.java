/*
 * Builds the badges request from the session's header, role and school, shows loading, and
 * enqueues it. Each outcome hides loading first, then reports the badges, unauthorized, or a
 * message whose click sends the request again.
 */
package com.jallerio.data.interactor.badges;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.badges.BadgesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 401 goes to onUnauthorized; other failures offer a retry.
 */
public class BadgesInteractorImpl implements BadgesInteractor {

    @Override
    public void loadBadges(Context context, long courseId, Listener listener) {
        listener.showLoading();
        ApiClientProvider.getInstance(context).getController().getCourseBadges("app",
                UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, courseId).enqueue(new Callback<BadgesResponse>() {
            @Override
            public void onResponse(Call<BadgesResponse> call, Response<BadgesResponse> response) {
                listener.hideLoading();
                // Only an exact 200 counts as success here, so another 2xx status such as 204
                // falls through to the general error with a retry.
                if (response.code() == 200) {
                    listener.showBadges(response.body());
                } else if (response.code() == 401) {
                    listener.onUnauthorized();
                } else {
                    // The retry calls loadBadges again and so builds a new Call, since one
                    // Retrofit Call cannot run twice.
                    listener.showMessage(context.getString(R.string.msg_general_error), v -> loadBadges(context, courseId, listener));
                }
            }

            @Override
            public void onFailure(Call<BadgesResponse> call, Throwable t) {
                listener.hideLoading();
                listener.showMessage(context.getString(R.string.msg_error_connection), v -> loadBadges(context, courseId, listener));
            }
        });
    }
}
