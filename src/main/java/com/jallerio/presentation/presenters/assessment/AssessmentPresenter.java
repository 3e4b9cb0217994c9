/*
 * Connects an assessment screen to AssessmentInteractor. Each request goes out with the stored
 * Context and this presenter as the callback, and each callback is forwarded to the view. Every
 * forward checks the view for null, so once onDestroy has cleared it, results that arrive later
 * from the interactor are discarded.
 */
package com.jallerio.presentation.presenters.assessment;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactors.assessment.AssessmentContract;
import com.jallerio.data.interactors.assessment.AssessmentInteractor;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;
import com.jallerio.contracts.AssessmentAnswersView;

public class AssessmentPresenter implements AssessmentView, AssessmentContract.AssessmentCallback {

    /**
     * Captured at construction and handed to every interactor call.
     */
    private Context context;
    private AssessmentAnswersView view;
    private AssessmentInteractor interactor;

    public AssessmentPresenter(AssessmentAnswersView view, Context context) {
        this.view = view;
        this.context = context;
        interactor = new AssessmentInteractor();
    }

    @Override
    public void loadAssessment(AssessmentResponse assessment, String uid) {
        interactor.loadAssessment(context, assessment, uid, this);
    }

    @Override
    public void submitTimerAnswer(TimerAnswerRequest timerAnswerRequest) {
        interactor.submitTimerAnswer(context, timerAnswerRequest, this);

    }


    @Override
    public void onUnauthorized() {
        if (view != null) {
            view.onUnauthorized();
        }
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onTimerAnswer(TimerAnswerRequest timerAnswerRequest) {
        if (view != null) {
            view.onTimerAnswer(timerAnswerRequest);
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void showData(Object data) {
        if (view != null) {
            // The Object is cast to AssessmentAnswerResponse without a check, so a non-null value
            // of any other type throws ClassCastException here; null passes the cast.
            view.showAnswers((AssessmentAnswerResponse) data);
        }
    }

    @Override
    public void onTimeUp() {
        if (view != null) {
            view.onTimeUp();
        }
    }

    @Override
    public void showErrorWithRetry(String error, View.OnClickListener retryClickListener) {
        if (view != null) {
            view.showErrorWithRetry(error, retryClickListener);
        }
    }

    @Override
    public void showRetry() {
        if (view != null) {
            view.showRetry();
        }
    }

    @Override
    public void showEmpty() {
        if (view != null) {
            view.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        // Only the view reference is cleared; the interactor and Context stay held, and any result
        // still arriving is absorbed by the null checks.
        view = null;
    }
}
