package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): the cancel listener a request may be given. */
public interface OnCancelListener {
}
