// Stand-in for PRDownloader's listener called when a download pauses.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
