package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): told when a download starts. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
