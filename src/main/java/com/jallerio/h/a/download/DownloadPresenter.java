/*
 * Starts and cancels file downloads through a DefaultDownloader and passes its events on to a
 * ProgressView, keyed by an integer download id. Each startDownload registers this presenter as
 * the listener. After onDestroy clears the view, events are dropped, but downloads in progress are
 * not cancelled by it.
 */
package com.jallerio.h.a.download;

import com.jallerio.download.DefaultDownloader;
import com.jallerio.download.Downloader;
import com.jallerio.ui.presenter.DownloadContract;
import com.jallerio.contracts.ProgressView;

public abstract class DownloadPresenter implements DownloadContract, DownloadView, DownloadContract.DownloadListener {

    private ProgressView view;
    private Downloader downloader;

    public DownloadPresenter(ProgressView view) {
        this.view = view;
        this.downloader = new DefaultDownloader();
    }

    @Override
    public void onDownloadStarted(int id) {
        if (view != null) {
            view.onDownloadStarted(id);
        }
    }

    @Override
    public void onDownloadProgress(int id, int progress) {
        if (view != null) {
            view.onDownloadProgress(id, progress);
        }
    }

    @Override
    public void onDownloadCancelled(int id) {
        if (view != null) {
            // A cancellation reaches the view only as setProgress with the id, with no progress
            // value.
            view.setProgress(id);
        }
    }

    @Override
    public void onDownloadComplete(int id, String path, String url) {
        if (view != null) {
            view.onFileDownloaded(id, path, url);
        }
    }

    /**
     * Errors are not passed on, so the view gets no event for a failed download.
     */
    @Override
    public void onDownloadError(com.downloader.Error error) {
        // Do nothing
    }

    @Override
    public void startDownload(int id, String url, String dirPath, String fileName) {
        downloader.startDownload(this, id, url, dirPath, fileName);
    }

    @Override
    public void cancel() {
        downloader.cancelAll();
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
