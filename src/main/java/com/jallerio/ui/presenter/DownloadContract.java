package com.jallerio.ui.presenter;

public interface DownloadContract extends BaseContract {

    /**
     * Callbacks for one download, keyed by its int id; completion also carries the saved file's path
     * and the URL.
     */
    interface DownloadListener {
        void onDownloadStarted(int downloadId);

        void onDownloadProgress(int downloadId, int progress);

        void onDownloadComplete(int downloadId, String filePath, String url);

        void onDownloadError(com.downloader.Error error);

        void onDownloadCancelled(int downloadId);
    }
}
