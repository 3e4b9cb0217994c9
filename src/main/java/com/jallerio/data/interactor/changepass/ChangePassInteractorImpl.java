/*
 * Sends the change with the session header and keeps the Call so that onDestroy can cancel it. A
 * 200 delivers the parsed result, a 401 signs out, and any other status shows the server's error
 * text. Only a network failure offers a retry, which calls changePassword again with the same
 * three passwords.
 */
package com.jallerio.data.interactor.changepass;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.UserSession;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.models.change_pass.ChangePassResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A refused change (wrong old password, an empty field) comes back with the server's reason, shown
 * without a retry; a 401 goes to onUnauthorized.
 */
public class ChangePassInteractorImpl implements ChangePassInteractor {

    /**
     * Holds only the latest request. A second changePassword before the first finishes overwrites
     * it, so onDestroy then cancels only the newer one.
     */
    private Call<ChangePassResponse> changePassCall;

    @Override
    public void changePassword(Context context, String oldPassword, String password, String passwordConfirmation, Listener listener) {
        listener.showLoading();
        changePassCall = ApiClientProvider.getInstance(context).getController().changePassword("app",
                UserSession.getInstance().getAuthHeader(), oldPassword, password, passwordConfirmation);
        changePassCall.enqueue(new Callback<ChangePassResponse>() {
            @Override
            public void onResponse(Call<ChangePassResponse> call, Response<ChangePassResponse> response) {
                listener.hideLoading();
                // An exact 200 is required; another 2xx status is handled as a refusal.
                if (response.code() == 200) {
                    listener.showChangePassResult(response.body());
                } else if (response.code() == 401) {
                    listener.onUnauthorized();
                } else {
                    // The general message stays the fallback for when there is no error body or
                    // reading it throws.
                    String error = context.getString(R.string.msg_general_error);
                    try {
                        // errorBody().string() returns the raw body text, which is shown unparsed;
                        // reading it uses up the body stream.
                        if (response.errorBody() != null) error = response.errorBody().string();
                    } catch (IOException ignored) {
                    }
                    // A null listener means the message has no retry, since sending the same
                    // passwords again would be refused the same way.
                    listener.showMessage(error, null);
                }
            }

            @Override
            public void onFailure(Call<ChangePassResponse> call, Throwable t) {
                listener.hideLoading();
                // Only connection failures offer a retry, which resends all three values
                // unchanged.
                listener.showMessage(context.getString(R.string.msg_error_connection),
                        v -> changePassword(context, oldPassword, password, passwordConfirmation, listener));
            }
        });
    }

    @Override
    public void onDestroy() {
        if (changePassCall != null) {
            changePassCall.cancel();
        }
    }
}
