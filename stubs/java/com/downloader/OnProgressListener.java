package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): told of a download's progress. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
