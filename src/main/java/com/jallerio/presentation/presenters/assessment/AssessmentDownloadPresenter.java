/*
 * Starts and cancels the download of one assessment's file and relays the downloader's progress,
 * start, completion and error callbacks to the view, one for one. The presenter passes itself as
 * the DownloadListener, so every callback reaches the view through it. The target path comes from
 * AppUtils.buildDownloadPath with the literal "assessments" and the assessment id.
 */
package com.jallerio.presentation.presenters.assessment;

import com.downloader.Progress;
import com.jallerio.download.DownloadListener;
import com.jallerio.download.TrackedDownloader;
import com.jallerio.download.TrackedDownloaderImpl;
import com.jallerio.util.AppUtils;

public class AssessmentDownloadPresenter implements DownloadListener {

    AssessmentDownloadView view;
    TrackedDownloader downloader;

    public AssessmentDownloadPresenter(AssessmentDownloadView view) {
        this.view = view;
        downloader = new TrackedDownloaderImpl();
    }

    public void startDownload(String assessmentId, String downloadUrl, String uid) {
        downloader.startDownload(this, downloadUrl, AppUtils.buildDownloadPath("assessments", assessmentId), uid);
    }

    @Override
    public void onProgress(Progress progress) {
        view.onProgress(progress);
    }

    @Override
    public void onStart() {
        view.onDownloadStart();
    }

    @Override
    public void onComplete() {
        view.onDownloadComplete();
    }

    @Override
    public void onError() {
        view.onDownloadError();
    }

    public void cancelDownload() {
        downloader.cancel();
    }


}
