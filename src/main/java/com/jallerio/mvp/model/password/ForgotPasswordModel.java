/*
 * Contract for sending a reset e-mail. The implementation reports progress and errors through the
 * callback's inherited methods and calls onSuccess when the server accepts.
 */
package com.jallerio.mvp.model.password;

import android.content.Context;

import com.jallerio.mvp.BasePresenter;

/**
 * Asks the server to send a password-reset e-mail.
 */
public interface ForgotPasswordModel {

    void sendResetEmail(Context context, String email, Callback callback);

    interface Callback extends BasePresenter.LoadView {
        void onSuccess();
    }
}
