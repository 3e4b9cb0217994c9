/*
 * Callbacks a screen implements to follow the lifecycle of an assessment file download.
 */
package com.jallerio.presentation.presenters.assessment;

import com.downloader.Progress;

public interface AssessmentDownloadView {
    void onProgress(Progress progress);
    void onDownloadStart();
    void onDownloadComplete();
    void onDownloadError();
}
