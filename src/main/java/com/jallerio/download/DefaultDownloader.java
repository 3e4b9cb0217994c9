/*
 * Runs a single download through the PRDownloader library and turns its callbacks into calls on
 * the presenter's DownloadContract listener, tagging each start, cancel, progress and completion
 * event with the caller's downloadId. startDownload builds the request from an encoded URL,
 * attaches the handlers and then starts it. The request id that the library returns is not kept,
 * so cancelAll is the only way this class stops work.
 */
package com.jallerio.download;

import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.jallerio.ui.presenter.DownloadContract;
import com.jallerio.util.AppUtils;

import java.io.File;

public class DefaultDownloader implements Downloader {

    @Override
    public void cancelAll() {
        // Cancels every request held by the library, not just those started by this class.
        PRDownloader.cancelAll();
    }

    @Override
    public void startDownload(final DownloadContract.DownloadListener downloadListener,
                              final int downloadId,
                              final String url,
                              final String dirPath,
                              final String fileName) {

        // Only the library gets the encoded URL, while completion reports the caller's original
        // url.
        PRDownloader.download(AppUtils.encodeUrl(url), dirPath, fileName)
                .build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                downloadListener.onDownloadStarted(downloadId);
            }
        }).setOnPauseListener(new com.downloader.OnPauseListener() {
            @Override
            public void onPause() {
            }
        }).setOnCancelListener(new com.downloader.OnCancelListener() {
            @Override
            public void onCancel() {
                downloadListener.onDownloadCancelled(downloadId);
            }
        }).setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25, whereas 512 / 2048 * 100 would give 0.
                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                downloadListener.onDownloadProgress(downloadId, (int) progressPercent);
            }
        }).start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Rebuilds the saved file's path from the same dirPath and fileName given to the
                // library, e.g. downloads + separator + app.apk.
                String filePath = dirPath + File.separator + fileName;
                downloadListener.onDownloadComplete(downloadId, filePath, url);
            }

            @Override
            public void onError(com.downloader.Error error) {
                // The library's error object is passed on unchanged and without the downloadId.
                downloadListener.onDownloadError(error);
            }
        });
    }
}
