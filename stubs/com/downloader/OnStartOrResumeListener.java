// Stand-in for PRDownloader's listener called when a download starts or resumes.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
