/*
 * Actions an assessment screen asks of its presenter, beyond the DownloadContract members: load an
 * assessment for a user and submit a timed answer.
 */
package com.jallerio.presentation.presenters.assessment;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.ui.presenter.DownloadContract;

public interface AssessmentView extends DownloadContract {
    void loadAssessment(AssessmentResponse data, String uid);

    void submitTimerAnswer(TimerAnswerRequest timerAnswerRequest);
}
