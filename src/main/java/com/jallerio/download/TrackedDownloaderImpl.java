/*
 * Wraps a PRDownloader request so that one download can be cancelled later. startDownload keeps
 * the request id returned by start, and cancel passes that id back to the library. Library
 * callbacks go to a DownloadListener, and both cancellation and failure are reported as onError.
 */
package com.jallerio.download;

import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

public class TrackedDownloaderImpl implements TrackedDownloader {

    /**
     * Holds the id from the latest startDownload only, so a second start replaces it. Before any
     * start it is 0.
     */
    int downloadId;

    @Override
    public void startDownload(final DownloadListener downloadListener, String downloadUrl, String dirPath, String fileName) {
        // The URL goes to the library as given, and the stored id comes from start() at the end of
        // the chain.
        downloadId = PRDownloader.download(downloadUrl, dirPath, fileName)
                .build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        downloadListener.onStart();
                    }
                }).setOnPauseListener(new com.downloader.OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                }).setOnCancelListener(new com.downloader.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // A cancel reaches the listener the same way as a failure.
                        downloadListener.onError();
                    }
                }).setOnProgressListener(new com.downloader.OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // The library's Progress object is handed over raw, with no percentage
                        // worked out here.
                        downloadListener.onProgress(progress);
                    }
                }).start(new com.downloader.OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadListener.onComplete();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        downloadListener.onError();
                    }
                });
    }

    @Override
    public void cancel() {
        PRDownloader.cancel(downloadId);
    }
}
