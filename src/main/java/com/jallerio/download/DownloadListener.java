/*
 * Callbacks that TrackedDownloaderImpl uses to report a download's progress and outcome.
 */
package com.jallerio.download;

import com.downloader.Progress;

public interface DownloadListener {

    void onProgress(Progress progress);

    void onError();

    void onComplete();

    void onStart();
}
