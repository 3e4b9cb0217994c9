package com.jallerio.domain.models.assessments.answers_response;

/**
 * The server's answer to a submitted assessment response.
 */
public class AssessmentAnswerResponse {
    public int assessmentId;
    public String submissionStatus;
}
