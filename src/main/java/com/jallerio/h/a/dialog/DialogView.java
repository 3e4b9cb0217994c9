package com.jallerio.h.a.dialog;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Dialog contract: the shared presenter callbacks plus a name edit request.
 */
public interface DialogView extends DownloadContract {

    void editProfile(String firstName, String lastName);
}
