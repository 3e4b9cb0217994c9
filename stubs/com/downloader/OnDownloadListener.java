// Stand-in for PRDownloader's completion listener: the file is saved, or the download failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
