package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the PRDownloader stand-in (see PRDownloader): one download, made by
 * PRDownloader.download(...), given its listeners and started by start(...), which returns its id.
 */
public final class DownloadRequest {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener startListener;
    private OnPauseListener pauseListener;
    /**
     * Stored but never called: this stub has no cancel(id), unlike PRDownloader.
     */
    private OnCancelListener cancelListener;
    private OnProgressListener progressListener;
    volatile Status status = Status.QUEUED;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Builds the request. */
    public DownloadRequest build() {
        return this;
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

    /** Starts the download and returns its id; the listener hears of its end. */
    public int start(final OnDownloadListener listener) {
        final int id = nextId.getAndIncrement();
        PRDownloader.requests.put(id, this);
        status = Status.RUNNING;
        PRDownloader.executor.execute(() -> run(listener));
        return id;
    }

    private void run(OnDownloadListener listener) {
        post(() -> {
            if (startListener != null) startListener.onStartOrResume();
        });
        File file = new File(dirPath, fileName);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // No Range header is sent, so every start fetches the whole file, unlike PRDownloader,
            // which resumes a paused download.
            if (connection.getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (status != Status.RUNNING) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final Progress progress = new Progress(done, total);
                    post(() -> {
                        if (progressListener != null) progressListener.onProgress(progress);
                    });
                }
            }
            if (status != Status.RUNNING) {
                // Deletes the partial file on pause, whereas PRDownloader keeps it so the download
                // can continue where it stopped.
                file.delete();
                post(() -> {
                    if (pauseListener != null) pauseListener.onPause();
                });
                return;
            }
            status = Status.COMPLETED;
            post(listener::onDownloadComplete);
        } catch (Exception e) {
            file.delete();
            status = Status.FAILED;
            post(() -> listener.onError(new Error(e)));
        }
    }

    private static void post(Runnable runnable) {
        PRDownloader.mainThread.post(runnable);
    }
}
