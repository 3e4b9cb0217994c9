/*
 * Requests unit sessions, activities and certificates for a course in one call. It sends the
 * current user's role, school and profile ids plus three flags that choose what the response
 * holds, and hands the result to a UnitSessionsCallback.
 */
package com.jallerio.ui.mvp.unitsessions;

import android.content.Context;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.unitsessionsandactivities.UnitSessionsAndActivitiesResponse;

import retrofit2.Call;

public class UnitSessionsPresenterImpl implements UnitSessionsPresenter {

    /**
     * Holds only the latest request; a retry replaces it, and onDestroy cancels whichever is
     * current.
     */
    private Call<UnitSessionsAndActivitiesResponse> call;

    public void loadUnitSessions(final Context context, long courseId, boolean getUnitSessions, boolean getActivities, boolean getCertificates, final UnitSessionsPresenter.UnitSessionsView unitSessionsView) {

        // Progress is shown before the call, and UnitSessionsCallback hides it in every outcome.
        unitSessionsView.showProgress();
        call = ApiClientProvider.getInstance(context).getController().getUnitSessionsAndActivities(
                "WinjigoTrainee",
                UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId,
                UserSession.getCurrentUserInfo().basicProfileInfo.id,
                courseId,
                getUnitSessions,
                getActivities,
                getCertificates
        );

        call.enqueue(new UnitSessionsCallback(this, unitSessionsView, getUnitSessions, getActivities, getCertificates, context, courseId));

    }

    @Override
    public void onDestroy() {
        if (call != null)
            call.cancel();
    }
}
