/*
 * Plain public fields filled from a response, with remainingSeconds counted in whole seconds.
 */
package com.jallerio.domain.models.assessments;

/**
 * A started attempt at a timed assessment: its id and the seconds left.
 */
public class AssessmentTrial {
    public String uid;
    public int assessmentId;
    public int remainingSeconds;
}
