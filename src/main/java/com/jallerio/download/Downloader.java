/*
 * Starts downloads that report to a DownloadContract listener, and cancels them all.
 */
package com.jallerio.download;

import com.jallerio.ui.presenter.DownloadContract;

public interface Downloader {
    void startDownload(DownloadContract.DownloadListener downloadListener, int downloadId, String url, String dirPath, String fileName);

    void cancelAll();
}
