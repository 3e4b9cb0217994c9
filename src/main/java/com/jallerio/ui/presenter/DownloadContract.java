package com.jallerio.ui.presenter;

public interface DownloadContract extends BaseContract {

    /**
     * Callbacks for one download, keyed by its int id; a failure also carries the file name and a
     * reason.
     */
    interface DownloadListener {
        void onDownloadStarted(int downloadId);

        void onDownloadProgress(int downloadId, int progress);

        void onDownloadFailed(int downloadId, String fileName, String reason);

        void onDownloadChanged(com.downloader.Error download);

        void onDownloadComplete(int downloadId);
    }
}
