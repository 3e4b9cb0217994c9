// Stand-in for PRDownloader's request: saves the URL to dirPath/fileName on a background thread and
// reports start, progress, completion, error and cancel on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The listener is dropped, and nothing in this stub pauses a download, unlike PRDownloader,
     * whose pause calls it.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        // Ids count up with each call, unlike PRDownloader, which derives the id from the URL,
        // folder and file name, so repeating the same request gives the same id.
        final int id = ids.incrementAndGet();
        running.put(id, this);
        new Thread(() -> {
            try {
                run(listener);
            } finally {
                running.remove(id);
            }
        }).start();
        return id;
    }

    public static void cancel(int id) {
        DownloadRequest request = running.get(id);
        if (request != null) request.cancelled = true;
    }

    public static void cancelAll() {
        for (DownloadRequest request : running.values()) request.cancelled = true;
    }

    private void run(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() >= 400) {
                final Error error = new Error();
                error.setServerError(true);
                main.post(() -> listener.onError(error));
                return;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            File file = new File(dirPath, fileName);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) break;
                    out.write(buffer, 0, n);
                    done += n;
                    final Progress progress = new Progress(done, total > 0 ? total : done);
                    if (onProgressListener != null) main.post(() -> onProgressListener.onProgress(progress));
                }
            }
            if (cancelled) {
                file.delete();
                if (onCancelListener != null) main.post(onCancelListener::onCancel);
                return;
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException e) {
            final Error error = new Error();
            error.setConnectionError(true);
            main.post(() -> listener.onError(error));
        }
    }
}
