/*
 * Adds a password change to DownloadContract. It takes the old password, the new one and its
 * confirmation, plus a Context that is passed through to the interactor.
 */
package com.jallerio.presenter.changepass;

import android.content.Context;

import com.jallerio.ui.presenter.DownloadContract;

public interface ChangePassContract extends DownloadContract {
    void changePassword(
            Context context,
            String oldPassword,
            String password,
            String passwordConfirmation);
}
