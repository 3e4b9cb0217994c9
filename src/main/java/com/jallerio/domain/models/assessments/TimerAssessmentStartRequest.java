/*
 * A request body that carries only the assessment id, set through the constructor.
 */
package com.jallerio.domain.models.assessments;

/**
 * Starts the clock of a timed assessment.
 */
public class TimerAssessmentStartRequest {
    public int assessmentId;

    public TimerAssessmentStartRequest(int assessmentId) {
        this.assessmentId = assessmentId;
    }
}
