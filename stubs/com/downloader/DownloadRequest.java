// Stand-in for PRDownloader's download request: runs one download on its own thread and posts each
// event to the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener startListener;
    private OnPauseListener pauseListener;
    private OnCancelListener cancelListener;
    private OnProgressListener progressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        pauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        final int id = PRDownloader.nextId();
        PRDownloader.running.put(id, this);
        new Thread(() -> {
            if (startListener != null) main.post(startListener::onStartOrResume);
            File file = new File(dirPath, fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() >= 400) {
                    Error error = new Error();
                    error.setServerError(true);
                    finish(id, () -> listener.onError(error));
                    return;
                }
                file.getParentFile().mkdirs();
                long total = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0 && !cancelled; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final Progress progress = new Progress(done, total);
                        if (progressListener != null && total > 0) main.post(() -> progressListener.onProgress(progress));
                    }
                }
                if (cancelled) {
                    file.delete();
                    finish(id, () -> {
                        if (cancelListener != null) cancelListener.onCancel();
                    });
                } else {
                    finish(id, listener::onDownloadComplete);
                }
            } catch (IOException e) {
                file.delete();
                Error error = new Error();
                error.setConnectionError(true);
                finish(id, () -> listener.onError(error));
            }
        }).start();
        return id;
    }

    void cancel() {
        cancelled = true;
    }

    private void finish(int id, Runnable event) {
        PRDownloader.running.remove(id);
        main.post(event);
    }
}
