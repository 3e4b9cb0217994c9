/*
 * Submits course feedback through CourseFeedbackInteractorImpl, with this presenter as the
 * listener. The callbacks become CourseSettingsView calls: a result means the feedback was
 * submitted, errors come with a retry listener, and loading and unauthorized states pass straight
 * through. Each call checks the view for null first.
 */
package com.jallerio.presenter.coursefeedback;

import android.content.Context;
import android.view.View;

import com.jallerio.data.interactor.coursefeedback.CourseFeedbackInteractor;
import com.jallerio.data.interactor.coursefeedback.CourseFeedbackInteractorImpl;
import com.jallerio.domain.models.courseFeedback.CourseFeedBack;
import com.jallerio.contracts.CourseSettingsView;

public class CourseFeedbackPresenter implements CourseFeedbackContract, CourseFeedbackInteractor.Listener {

    private CourseFeedbackInteractor interactor;
    private Context context;
    private CourseSettingsView view;

    public CourseFeedbackPresenter(Context context, CourseSettingsView view) {
        this.context = context;
        this.view = view;
        this.interactor = new CourseFeedbackInteractorImpl();
    }

    @Override
    public void hideLoading() {
        if (view != null) view.hideLoading();
    }

    @Override
    public void submitFeedback(CourseFeedBack courseFeedBack) {
        interactor.submitFeedback(context, courseFeedBack, this);
    }

    @Override
    public void showResult(Object feedback) {
        // The payload is not inspected. Any result, even null, triggers onFeedbackSubmitted.
        if (view != null) {
            view.onFeedbackSubmitted();
        }
    }

    @Override
    public void showMessage(final String title, View.OnClickListener listener) {
        if (view != null)
            view.showErrorWithRetry(title, listener);
    }

    @Override
    public void showLoading() {
        if (view != null) view.showLoading();
    }

    @Override
    public void onUnauthorized() {
        if (view != null) view.onUnauthorized();
    }
}
