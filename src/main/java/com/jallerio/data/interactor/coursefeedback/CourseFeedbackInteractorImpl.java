/*
 * Posts the feedback with the session's header, role and school, and treats the reply as a bare
 * ResponseBody whose content is never read. Loading is hidden on every outcome. Success hands back
 * the submitted object, 401 signs out, and other statuses and network failures show a message
 * whose click submits the same object again.
 */
package com.jallerio.data.interactor.coursefeedback;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.courseFeedback.CourseFeedBack;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A 401 goes to onUnauthorized; other failures come back with a retry.
 */
public class CourseFeedbackInteractorImpl implements CourseFeedbackInteractor {

    @Override
    public void submitFeedback(Context context, CourseFeedBack courseFeedBack, Listener listener) {
        listener.showLoading();
        // The call is built and enqueued in one chain and never stored, so nothing here can cancel
        // it.
        ApiClientProvider.getInstance(context).getController().submitCourseFeedback("app", UserSession.getInstance().getAuthHeader(),
                UserSession.getCurrentUserInfo().roleId, UserSession.getCurrentUserInfo().schoolId, courseFeedBack)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        listener.hideLoading();
                        // Any 2xx counts as success; the body is not looked at.
                        if (response.isSuccessful()) {
                            // The listener gets back the feedback it sent, for example to mark the
                            // course's feedback as done without a new fetch.
                            listener.showResult(courseFeedBack);
                        } else if (response.code() == 401) {
                            listener.onUnauthorized();
                        } else {
                            // The retry resubmits the same CourseFeedBack instance, so any change
                            // made to it in the meantime is sent as well.
                            listener.showMessage(context.getString(R.string.msg_general_error),
                                    v -> submitFeedback(context, courseFeedBack, listener));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        listener.hideLoading();
                        // A connection failure offers the same retry as a server error does.
                        listener.showMessage(context.getString(R.string.msg_error_connection),
                                v -> submitFeedback(context, courseFeedBack, listener));
                    }
                });
    }
}
