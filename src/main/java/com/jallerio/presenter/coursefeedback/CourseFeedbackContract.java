/*
 * Single operation: submit one course feedback object.
 */
package com.jallerio.presenter.coursefeedback;

import com.jallerio.domain.models.courseFeedback.CourseFeedBack;

public interface CourseFeedbackContract {
    void submitFeedback(CourseFeedBack courseFeedBack);
}
