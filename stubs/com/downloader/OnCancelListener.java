// Stand-in for PRDownloader's listener called when a download is cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
