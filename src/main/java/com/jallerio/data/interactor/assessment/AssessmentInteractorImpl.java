/*
 * Runs the four assessment requests through one shared helper. The helper shows loading, enqueues
 * the call, hides loading on every outcome, and then sends the result to the listener, to
 * onUnauthorized, or to a message with a retry. The session header, role and school are read again
 * for each request. A retry therefore calls the public method again, which builds a fresh Call,
 * because a Retrofit Call cannot be enqueued twice.
 */
package com.jallerio.data.interactor.assessment;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.models.assessments.TimerAssessmentStartRequest;
import com.jallerio.domain.models.materials.Material;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 401 goes to onUnauthorized; other failures come back with a retry.
 */
public class AssessmentInteractorImpl implements AssessmentInteractor {

    /**
     * Looked up on every request rather than cached, so each call uses whatever client the
     * provider holds at that moment.
     */
    private static Controller api(Context context) {
        return ApiClientProvider.getInstance(context).getController();
    }

    /**
     * The session values are read at call time, so a request built after a new sign-in carries the
     * new header, role and school.
     */
    private static String auth() {
        return UserSession.getInstance().getAuthHeader();
    }

    private static int role() {
        return UserSession.getCurrentUserInfo().roleId;
    }

    private static Integer school() {
        return UserSession.getCurrentUserInfo().schoolId;
    }

    private interface Result<T> {
        void deliver(T body);
    }

    /**
     * The retry is a Runnable that rebuilds the whole request, not the old Call again. Loading is
     * shown before the enqueue and hidden first in both callbacks, so the indicator is never left
     * on.
     */
    private <T> void run(final Context context, Call<T> call, final Listener listener, final Runnable retry, final Result<T> result) {
        listener.showLoading();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                listener.hideLoading();
                // isSuccessful covers every 2xx status. Only after that is 401 singled out; every
                // other status, for example 500, gets the general error with a retry.
                if (response.isSuccessful()) {
                    result.deliver(response.body());
                } else if (response.code() == 401) {
                    listener.onUnauthorized();
                } else {
                    listener.showMessage(context.getString(R.string.msg_general_error), v -> retry.run());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.hideLoading();
                // A network failure gets the connection message; tapping it runs the same retry as
                // a server error does.
                listener.showMessage(context.getString(R.string.msg_error_connection), v -> retry.run());
            }
        });
    }

    @Override
    public void startAssessment(Context context, int roundId, String quizMode, Listener listener) {
        // For example, after a 500, tapping the message calls startAssessment again with the same
        // roundId and quizMode and a new Call.
        run(context, api(context).startAssessment("app", auth(), role(), school(), roundId, quizMode), listener,
                () -> startAssessment(context, roundId, quizMode, listener), listener::showResult);
    }

    @Override
    public void startTimer(Context context, Listener listener, TimerAssessmentStartRequest startRequest) {
        run(context, api(context).startAssessmentTimer("app", auth(), role(), school(), startRequest), listener,
                () -> startTimer(context, listener, startRequest), listener::showResult);
    }

    @Override
    public void openMaterial(Context context, Material material, Listener listener) {
        // The server's body is ignored here: on success the listener gets back the same Material
        // it passed in.
        run(context, api(context).setMaterialSeen("app", auth(), role(), school(), material.materialId), listener,
                () -> openMaterial(context, material, listener), body -> listener.showMaterial(material));
    }

    @Override
    public void submitAnswer(Context context, int assessmentId, String answers, String assessmentCode, Listener listener) {
        run(context, api(context).submitAssessmentAnswers("app", auth(), role(), school(), assessmentId, answers, assessmentCode), listener,
                () -> submitAnswer(context, assessmentId, answers, assessmentCode, listener), listener::showResult);
    }
}
