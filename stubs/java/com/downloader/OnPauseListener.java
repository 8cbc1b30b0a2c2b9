package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): told when a download is paused. */
public interface OnPauseListener {
    void onPause();
}
