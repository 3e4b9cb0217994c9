/*
 * Two requests for the answer review and the timed attempt, both reporting to an
 * AssessmentCallback. loadAssessment wraps its call with progress and sorts the reply into
 * unauthorized, a retryable error, empty or data. submitTimerAnswer shows no progress and sorts
 * its reply into accepted, unauthorized, time over or a retryable error. Every retry calls the
 * same method again and so builds a new Call.
 */
package com.jallerio.data.interactors.assessment;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's graded answers to an assessment, and sends the answers of a timed attempt one
 * by one.
 */
public class AssessmentInteractor {

    private static Controller api(Context context) {
        return ApiClientProvider.getInstance(context).getController();
    }

    /**
     * The assessment id comes from the response's nested assessment, and uid chooses which user's
     * answers are fetched.
     */
    public void loadAssessment(final Context context, final AssessmentResponse assessment, final String uid,
                               final AssessmentContract.AssessmentCallback callback) {
        callback.showProgress();
        api(context).getAssessmentAnswers("app", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, assessment.assessment.getId(), uid).enqueue(new Callback<AssessmentAnswerResponse>() {
            @Override
            public void onResponse(Call<AssessmentAnswerResponse> call, Response<AssessmentAnswerResponse> response) {
                callback.hideProgress();
                // 401 is checked before isSuccessful, and only a successful reply reaches the body
                // checks below.
                if (response.code() == 401) {
                    callback.onUnauthorized();
                } else if (!response.isSuccessful()) {
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error),
                            v -> loadAssessment(context, assessment, uid, callback));
                } else if (response.body().answers == null || response.body().answers.isEmpty()) {
                    callback.showEmpty();
                } else {
                    callback.showData(response.body());
                }
            }

            @Override
            public void onFailure(Call<AssessmentAnswerResponse> call, Throwable t) {
                // A network failure shows the screen's own retry state instead of a message.
                callback.hideProgress();
                callback.showRetry();
            }
        });
    }

    /**
     * No progress is shown, so the screen is not blocked while a single answer is being sent.
     */
    public void submitTimerAnswer(final Context context, final TimerAnswerRequest request,
                                  final AssessmentContract.AssessmentCallback callback) {
        api(context).submitTimerAnswer("app", UserSession.getInstance().getAuthHeader(), UserSession.getCurrentUserInfo().roleId,
                UserSession.getCurrentUserInfo().schoolId, request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // On any 2xx, the request itself is handed back as confirmation; the reply
                    // body is ignored.
                    callback.onTimerAnswer(request);
                } else if (response.code() == 401) {
                    callback.onUnauthorized();
                } else if (response.code() == 409) {
                    callback.onTimeUp();
                } else {
                    // Any other status, for example a 500, shows the general error, and its click
                    // sends the same request again.
                    callback.showErrorWithRetry(context.getString(R.string.msg_general_error),
                            v -> submitTimerAnswer(context, request, callback));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure also retries the same answer, so a dropped answer can be sent
                // again without leaving the attempt.
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection),
                        v -> submitTimerAnswer(context, request, callback));
            }
        });
    }
}
