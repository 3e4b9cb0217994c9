/*
 * Handles the answer to a unit sessions request and keeps every request argument, so a retry can
 * reissue the same request through the presenter. It always hides progress first. On 200 it picks
 * a view method from the request flags, and on 401 it reports unauthorized. On a connection
 * failure or any other status it shows an error whose listener calls loadUnitSessions again.
 */
package com.jallerio.ui.mvp.unitsessions;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.models.unitsessionsandactivities.UnitSessionsAndActivitiesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UnitSessionsCallback implements Callback<UnitSessionsAndActivitiesResponse> {

    final boolean unitSessions;
    final boolean activities;
    final Context context;
    final long courseId;
    final UnitSessionsPresenter.UnitSessionsView view;
    final UnitSessionsPresenterImpl presenter;
    final boolean certificates;

    UnitSessionsCallback(UnitSessionsPresenterImpl presenter, UnitSessionsPresenter.UnitSessionsView view, boolean unitSessions, boolean activities, boolean certificates, Context context, long courseId) {
        this.presenter = presenter;
        this.view = view;
        this.unitSessions = unitSessions;
        this.activities = activities;
        this.certificates = certificates;
        this.context = context;
        this.courseId = courseId;
    }

    @Override
    public void onFailure(Call<UnitSessionsAndActivitiesResponse> call, Throwable t) {
        view.hideProgress();
        view.showErrorWithRetry(context.getString(R.string.msg_error_connection), new ReloadClickListener(this));
    }

    @Override
    public void onResponse(Call<UnitSessionsAndActivitiesResponse> call, Response<UnitSessionsAndActivitiesResponse> response) {
        view.hideProgress();

        // Only exact 200 counts as success, so a 204 takes the default retry path.
        switch (response.code()) {
            case 200:
                UnitSessionsAndActivitiesResponse body = response.body();
                if (body != null) {
                    // Flags are checked in order, so unitSessions wins: with unitSessions and
                    // activities both true only showUnitSessions runs. With certificates alone,
                    // the view is shown nothing.
                    if (unitSessions) {
                        view.showUnitSessions(body.unitSessions, body.finalAssessment);
                    } else if (activities && certificates) {
                        view.showActivitiesAndCertificates(body.activities, body.certificates);
                    } else if (activities) {
                        view.showActivities(body.activities);
                    }
                } else {
                    // With no body, all three view methods run with nulls, whatever flags were
                    // requested.
                    view.showUnitSessions(null, null);
                    view.showActivitiesAndCertificates(null, null);
                    view.showActivities(null);
                }
                break;
            case 401:
                view.onUnauthorized();
                break;
            default:
                view.showErrorWithRetry(context.getString(R.string.msg_general_error), new RetryClickListener(this));
                break;
        }
    }
}
