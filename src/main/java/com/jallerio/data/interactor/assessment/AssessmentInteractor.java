/*
 * The contract between the assessment screens and the network layer. Every call takes a Listener,
 * which receives the loading, result, message and unauthorized callbacks for that request. The
 * Context passed with each call is used to reach the API client and the message strings.
 */
package com.jallerio.data.interactor.assessment;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.assessments.TimerAssessmentStartRequest;
import com.jallerio.domain.models.materials.Material;

/**
 * Starts an assessment (a material's or a course's final one), starts a timed attempt, marks the
 * material opened and submits the answers.
 */
public interface AssessmentInteractor {

    void startAssessment(Context context, int roundId, String quizMode, Listener listener);

    /**
     * Unlike the other methods, this one takes the listener before its argument, so callers must
     * keep that order.
     */
    void startTimer(Context context, Listener listener, TimerAssessmentStartRequest startRequest);

    void openMaterial(Context context, Material material, Listener listener);

    /**
     * The answers arrive already packed into one String and are sent as given, together with the
     * assessment code.
     */
    void submitAnswer(Context context, int assessmentId, String answers, String assessmentCode, Listener listener);

    interface Listener {
        void hideLoading();

        void showLoading();

        void showMaterial(Material material);

        /** An AssessmentResponse (started or graded) or an AssessmentTrial. */
        void showResult(Object result);

        /**
         * The click listener passed here sends the failed request again with the same arguments.
         */
        void showMessage(String title, View.OnClickListener listener);

        void onUnauthorized();
    }
}
