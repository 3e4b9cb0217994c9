package com.jallerio.h.a.download;

import com.jallerio.ui.presenter.DownloadContract;

/**
 * Download commands layered on the shared contract, so one presenter can take both.
 */
public interface DownloadView extends DownloadContract {

    void showProgress(int id, String fileId, String url, String title);
    void cancel();
}
