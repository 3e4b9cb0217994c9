/*
 * Adds requests to start a download and to cancel downloads.
 */
package com.jallerio.h.a.download;

import com.jallerio.ui.presenter.DownloadContract;

public interface DownloadView extends DownloadContract {

    void startDownload(int id, String url, String dirPath, String fileName);
    void cancel();
}
