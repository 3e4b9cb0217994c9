/*
 * Download progress callbacks keyed by an int id, plus a plain progress setter.
 */
package com.jallerio.contracts;

public interface ProgressView {

    void onFileDownloaded(int id, String path, String url);

    void onDownloadProgress(int id, int progress);

    void setProgress(int progress);

    void onDownloadStarted(int id);
}
