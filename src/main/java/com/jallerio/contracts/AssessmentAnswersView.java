package com.jallerio.contracts;

import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;

/**
 * onTimerAnswer takes a TimerAnswerRequest. The saved, submitted and time-up outcomes each have
 * their own callback.
 */
public interface AssessmentAnswersView extends ActionMessageView {

    void showAnswers(AssessmentAnswerResponse assessmentAnswerResponse);

    void onTimerAnswer(TimerAnswerRequest answerRequest);

    void showProgress();

    void hideProgress();

    void onUnauthorized();

    void onTimeUp();

    void showRetry();

    void showEmpty();
}
