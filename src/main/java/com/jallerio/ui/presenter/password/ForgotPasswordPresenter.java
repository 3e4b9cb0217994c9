/*
 * Validates an email and asks ForgotPasswordModel to send a reset message, serving as the model's
 * callback. It forwards progress, errors and success to the view, and each forward is skipped when
 * the view is null.
 */
package com.jallerio.ui.presenter.password;

import android.content.Context;
import android.view.View;

import com.learningcurve.R;
import com.jallerio.mvp.model.password.ForgotPasswordModel;
import com.jallerio.mvp.model.password.ForgotPasswordModelImpl;
import com.jallerio.contracts.CourseMembersView;
import com.jallerio.util.AppUtils;

public class ForgotPasswordPresenter implements ForgotPasswordContract, ForgotPasswordModel.Callback {

    private Context context;
    private CourseMembersView view;
    private ForgotPasswordModel model;

    public ForgotPasswordPresenter(Context context, CourseMembersView view) {
        this.context = context;
        this.view = view;
        model = new ForgotPasswordModelImpl();
    }

    @Override
    public void showProgress() {
        if (view != null)
            view.showProgress();
    }

    /**
     * Any data passed in is ignored; this shows the same reset-sent message as onSuccess.
     */
    @Override
    public void showData(Object data) {
        if (view != null)
            view.showResetEmailSent();
    }

    @Override
    public void showErrorWithRetry(String error, View.OnClickListener listener) {
        if (view != null)
            view.showErrorWithRetry(error, listener);
    }

    @Override
    public void onUnauthorized() {
        if (view != null)
            view.onUnauthorized();
    }

    @Override
    public void hideProgress() {
        if (view != null)
            view.hideProgress();
    }

    @Override
    public void sendReset(String email) {
        // An invalid address never reaches the model. The invalid-email error is shown with a null
        // retry listener, so no retry action is attached.
        if (AppUtils.isValidEmail(email))
            model.sendResetEmail(context, email, this);
        else
            showErrorWithRetry(context.getString(R.string.msg_invalid_email), null);
    }

    @Override
    public void onSuccess() {
        if (view != null)
            view.showResetEmailSent();
    }
}
