/*
 * Starts one download and cancels it later through the same object.
 */
package com.jallerio.download;

public interface TrackedDownloader {
    void startDownload(DownloadListener downloadListener, String downloadUrl, String dirPath, String fileName);

    void cancel();
}
