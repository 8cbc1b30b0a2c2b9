package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): a download's status. */
public enum Status {
    /**
     * No CANCELLED value, unlike PRDownloader's Status, as nothing here cancels.
     */
    UNKNOWN, QUEUED, RUNNING, PAUSED, COMPLETED, FAILED
}
