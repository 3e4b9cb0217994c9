package com.jallerio.h.a.dialog;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Dialog contract: the shared presenter callbacks plus a titled message request.
 */
public interface DialogView extends DownloadContract {

    void showMessage(String title, String description);
}
