/*
 * Submits a course's feedback and reports progress, success, errors or sign-out through the
 * Listener.
 */
package com.jallerio.data.interactor.coursefeedback;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.courseFeedback.CourseFeedBack;

/**
 * Sends the user's answers to a course's feedback questions.
 */
public interface CourseFeedbackInteractor {

    void submitFeedback(Context context, CourseFeedBack courseFeedBack, Listener listener);

    interface Listener {
        void hideLoading();

        void showLoading();

        /**
         * On success, this receives the CourseFeedBack object that was submitted, not a server
         * reply.
         */
        void showResult(Object result);

        void showMessage(String title, View.OnClickListener listener);

        void onUnauthorized();
    }
}
