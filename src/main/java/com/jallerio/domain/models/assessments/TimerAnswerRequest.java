/*
 * A request body that ties one answer string to one question id within one attempt uid, with all
 * three set by the constructor.
 */
package com.jallerio.domain.models.assessments;

/**
 * An answer given during a timed attempt, sent as soon as it changes.
 */
public class TimerAnswerRequest {
    public String uid;
    public int questionId;
    public String answer;

    public TimerAnswerRequest(String uid, int questionId, String answer) {
        this.uid = uid;
        this.questionId = questionId;
        this.answer = answer;
    }
}
