/*
 * Operations an assessment presenter accepts on top of DownloadView: opening a material,
 * submitting an answer, starting an assessment in a quiz mode and starting its timer.
 */
package com.jallerio.presenter.assessment;

import com.jallerio.domain.models.assessments.TimerAssessmentStartRequest;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.h.a.download.DownloadView;

public interface AssessmentContract extends DownloadView {
    void openMaterial(Material material);

    void submitAnswer(int id, String answer, String assessmentCode);

    void startAssessment(int assessmentId, String quizMode);

    void startTimer(TimerAssessmentStartRequest  startData);
}
