package com.downloader;

import android.os.Handler;
import android.os.Looper;


import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the PRDownloader library (not served by any registry): download(url, dirPath,
 * fileName) makes a request, getStatus(id) tells its status, pause(id) pauses it.
 * Requests download over HTTP on a background thread and report to their listeners on the main
 * thread.
 */
public final class PRDownloader {
    /** Shared with DownloadRequest: the started requests by id, their threads and the main thread. */
    static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    static final ExecutorService executor = Executors.newCachedThreadPool();
    static final Handler mainThread = new Handler(Looper.getMainLooper());

    private PRDownloader() {
    }

    /** A download of url into dirPath/fileName; started by the request's start(...). */
    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    /** The status of the download with this id (UNKNOWN for an id never started). */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        return request == null ? Status.UNKNOWN : request.status;
    }

    /** Pauses the download with this id: its transfer stops and its pause listener is told. */
    public static void pause(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        // Only a running download is paused, and there is no resume here, unlike PRDownloader's
        // resume(id).
        if (request != null && request.status == Status.RUNNING) {
            request.status = Status.PAUSED;
        }
    }
}
