package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): told when a download completes or fails. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
