package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): bytes received of the whole. */
public final class Progress {
    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
