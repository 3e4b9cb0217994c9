/*
 * Sends the reset request through the app's API controller and turns the outcome into callback
 * calls. Offline, it offers a retry that calls sendResetEmail again with the same arguments.
 * Otherwise it shows progress, enqueues the call and hides progress first whatever comes back.
 * Success calls onSuccess. A refused request shows the server's error text without a retry, and a
 * failed call shows the connection message with a retry.
 */
package com.jallerio.mvp.model.password;

import android.content.Context;

import com.learningcurve.R;
import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.util.AppUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordModelImpl implements ForgotPasswordModel {

    @Override
    public void sendResetEmail(final Context context, final String email, final Callback callback) {
        if (!AppUtils.isNetworkConnected(context)) {
            callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> sendResetEmail(context, email, callback));
            // Returning here means no request is made while offline.
            return;
        }
        callback.showProgress();
        ApiClientProvider.getInstance(context).getController().resetPassword(email).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden before either branch, so progress never stays up after a reply.
                callback.hideProgress();
                if (response.isSuccessful()) {
                    callback.onSuccess();
                    return;
                }
                String message = context.getString(R.string.msg_general_error);
                try {
                    // string() reads the body; an unreadable body keeps the general message.
                    if (response.errorBody() != null) message = response.errorBody().string();
                } catch (IOException ignored) {
                }
                // A null listener: a refused request is shown without a retry, since sending the
                // same address again would meet the same refusal.
                callback.showErrorWithRetry(message, null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.hideProgress();
                callback.showErrorWithRetry(context.getString(R.string.msg_error_connection), v -> sendResetEmail(context, email, callback));
            }
        });
    }
}
