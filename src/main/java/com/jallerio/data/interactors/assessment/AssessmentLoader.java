/*
 * Every preview request goes through one helper, which records the Call, shows progress and routes
 * the outcome. A success goes to a per-request handler, a 401 to onUnauthorized, and anything else
 * to an error whose click calls the same method again. The recorded calls let onDestroy cancel
 * whatever is still pending when the preview closes. The one exception is the opened-material
 * report, which is taken off the list so that it always finishes.
 */
package com.jallerio.data.interactors.assessment;

import android.content.Context;
import android.view.View;

import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.materials.Material;
import com.learningcurve.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The calls behind the material preview: open a material, launch its LTI tool, load its
 * assessment, submit a response, save a score.
 */
public class AssessmentLoader {

    /**
     * The requests that are still pending: run adds each one, either callback removes it, and
     * onDestroy cancels what is left.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    private interface Result<T> {
        void deliver(T body);
    }

    private static Controller api(Context context) {
        return ApiClientProvider.getInstance(context).getController();
    }

    private static String auth() {
        return UserSession.getInstance().getAuthHeader();
    }

    private static int role() {
        return UserSession.getCurrentUserInfo().roleId;
    }

    private static Integer school() {
        return UserSession.getCurrentUserInfo().schoolId;
    }

    /**
     * The retry is a ready click listener that calls the public method again, so it builds a fresh
     * Call with the same arguments.
     */
    private <T> void run(final Context context, Call<T> call, final AssessmentContract.Listener listener,
                         final View.OnClickListener retry, final Result<T> result) {
        // The call is added before enqueue, so a method that runs right after run can find it at
        // the end of the list.
        calls.add(call);
        listener.showProgress();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                calls.remove(call);
                listener.hideProgress();
                // Any 2xx goes to the handler, even one with an empty body, in which case the body
                // is null.
                if (response.isSuccessful()) {
                    result.deliver(response.body());
                } else if (response.code() == 401) {
                    listener.onUnauthorized();
                } else {
                    // Statuses other than 401, for example 500, get the general error together
                    // with the caller's retry.
                    listener.showErrorWithRetry(context.getString(R.string.msg_general_error), retry);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                calls.remove(call);
                // A cancelled call returns before hideProgress, so nothing reaches the listener
                // after onDestroy.
                if (call.isCanceled()) return;
                listener.hideProgress();
                listener.showErrorWithRetry(context.getString(R.string.msg_error_connection), retry);
            }
        });
    }

    public void loadAssessment(final Context context, final int roundId, final Material material, final AssessmentContract.Listener listener) {
        // The body is paired with the Material, so the screen receives both together.
        run(context, api(context).getMaterialAssessment("app", auth(), role(), school(), roundId, material.materialId), listener,
                v -> loadAssessment(context, roundId, material, listener),
                (AssessmentResponse body) -> listener.onAssessmentLoaded(body, material));
    }

    public void submitResponse(final Context context, final AssessmentResponse assessment, final String points, final String comment,
                               final String password, final AssessmentContract.Listener listener) {
        // The points, comment and password are sent as Strings, and the whole response goes to
        // showData.
        run(context, api(context).submitAssessmentResponse("app", auth(), role(), school(), assessment.assessment.getId(), points, comment, password),
                listener, v -> submitResponse(context, assessment, points, comment, password, listener), listener::showData);
    }

    public void openMaterial(final Context context, final Material material, final AssessmentContract.Listener listener) {
        // run has just appended this Call, so it sits at the last index. Once it is removed there,
        // onDestroy cannot cancel it, and the later calls.remove(call) in the callback finds
        // nothing to remove.
        run(context, api(context).setMaterialSeen("app", auth(), role(), school(), material.materialId), listener,
                v -> openMaterial(context, material, listener), body -> listener.onMaterialSeen(material));
        // The report that a material was opened outlives the preview that sent it.
        calls.remove(calls.size() - 1);
    }

    public void loadLtiLaunch(final Context context, final Material material, final AssessmentContract.Listener listener) {
        // The launch body goes to showData as it is, just like a submitted response.
        run(context, api(context).getLtiLaunch("app", auth(), role(), school(), material.materialId), listener,
                v -> loadLtiLaunch(context, material, listener), listener::showData);
    }

    public void saveScore(final Context context, final int score, final String quoteCount, final AssessmentContract.Listener listener) {
        // The reply to the score request is ignored, and success only signals onScoreSaved.
        run(context, api(context).saveAssessmentScore("app", auth(), role(), school(), score, quoteCount), listener,
                v -> saveScore(context, score, quoteCount, listener), body -> listener.onScoreSaved());
    }

    public void onDestroy() {
        // Cancelled calls return early in onFailure, so closing the preview produces no error
        // messages.
        for (Call<?> call : new ArrayList<>(calls)) call.cancel();
    }
}
