/*
 * Two callback sets over the common load view. The material preview's Listener gets one method per
 * kind of result. AssessmentCallback serves answer review and timed attempts, with its own
 * outcomes for no answers, no connection and time up.
 */
package com.jallerio.data.interactors.assessment;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.mvp.BasePresenter;

/**
 * Results of the material preview's calls: a material marked opened, an assessment loaded, an LTI
 * launch or a submission (through showData), a score saved; and a user's answers to an assessment.
 */
public interface AssessmentContract {

    interface Listener extends BasePresenter.LoadView {
        /**
         * Receives the Material the caller passed in; the server's body is not used.
         */
        void onMaterialSeen(Material material);

        /**
         * The Material is passed along so the screen knows which item the assessment belongs to.
         */
        void onAssessmentLoaded(AssessmentResponse assessment, Material material);

        void onNeutral();

        /**
         * Takes no arguments, since the reply to the score request is discarded.
         */
        void onScoreSaved();
    }

    /**
     * Results of loading a user's answers (showData gets an AssessmentAnswerResponse) and of a
     * timed attempt's answers.
     */
    interface AssessmentCallback extends BasePresenter.LoadView {
        /**
         * Receives the request that was sent, so the screen knows which answer the server
         * accepted.
         */
        void onTimerAnswer(TimerAnswerRequest timerAnswerRequest);

        /** The attempt's time is over: the server took no more answers. */
        void onTimeUp();

        /** The answers could not be loaded for want of a connection. */
        void showRetry();

        /** The user has no answers yet. */
        void showEmpty();
    }
}
