// Stand-in for PRDownloader's listener called when a download ends, with its file or with an error.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
