/*
 * A response model with public fields, in which each nested Answer pairs a question id with the
 * text given, its score and whether it was marked correct.
 */
package com.jallerio.domain.models.assessments.answers_response;

import java.util.List;

/**
 * The server's answer to a submitted assessment response, and the user's graded answers.
 */
public class AssessmentAnswerResponse {
    public int assessmentId;
    public String submissionStatus;
    public float grade;
    public List<Answer> answers;

    public static class Answer {
        public int questionId;
        public String answerText;
        public float score;
        public boolean correct;
    }
}
