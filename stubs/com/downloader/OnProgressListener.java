// Stand-in for PRDownloader's listener called when a download receives bytes.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
