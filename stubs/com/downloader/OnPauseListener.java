// Stand-in for PRDownloader's pause listener.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
