/*
 * Fetches the signed-in user's points with one Retrofit call and reports to a PointsCallback.
 * Success shows the points, 401 reports the lost session, and anything else shows an error with
 * retry. The call is kept in a field so onDestroy can cancel it.
 */
package com.jallerio.data.interactors.points;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.points.AwardingSystemPoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one call at a time, so each instance tracks only its most recent load.
 */
public class PointsInteractor implements PointsContract {

    /**
     * Replaced by each loadPoints, including one started by retry, so onDestroy cancels only the
     * latest call. It is null until the first load.
     */
    private Call<AwardingSystemPoints> pointsCall;

    @Override
    public void loadPoints(Context context, PointsCallback callback) {
        callback.showProgress();
        pointsCall = ApiClientProvider.getInstance(context).getController().getPoints("app",
                UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId);
        pointsCall.enqueue(new Callback<AwardingSystemPoints>() {
            @Override
            public void onResponse(Call<AwardingSystemPoints> call, Response<AwardingSystemPoints> response) {
                callback.hideProgress();
                // Only 200 counts as success, and the body goes to showPoints unchecked.
                if (response.code() == 200) {
                    callback.showPoints(response.body());
                } else if (response.code() == 401) {
                    callback.onUnauthorized();
                } else {
                    // Retrying runs loadPoints again, which creates and stores a new call.
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error), v -> loadPoints(context, callback));
                }
            }

            @Override
            public void onFailure(Call<AwardingSystemPoints> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> loadPoints(context, callback));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Skips cancelling if loadPoints was never called.
        if (pointsCall != null) {
            pointsCall.cancel();
        }
    }
}
