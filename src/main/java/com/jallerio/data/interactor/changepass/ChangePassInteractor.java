/*
 * A single password-change request, with a hook to cancel it when the screen goes away. Results go
 * through the Listener.
 */
package com.jallerio.data.interactor.changepass;

import android.content.Context;
import android.view.View;

import com.jallerio.domain.models.change_pass.ChangePassResponse;

/**
 * Sends a password change; the server checks the old password and the new one.
 */
public interface ChangePassInteractor {

    void changePassword(Context context, String oldPassword, String password, String passwordConfirmation, Listener listener);

    /**
     * Cancels the pending change request, if one was made; call it when the owning screen is
     * destroyed.
     */
    void onDestroy();

    interface Listener {
        void hideLoading();

        void showLoading();

        void showChangePassResult(ChangePassResponse changePassResponse);

        void showResult(Object result);

        void showMessage(String title, View.OnClickListener listener);

        void onUnauthorized();
    }
}
