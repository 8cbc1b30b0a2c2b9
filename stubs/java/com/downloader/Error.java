package com.downloader;

/** Part of the PRDownloader stand-in (see PRDownloader): why a download failed. */
public final class Error {
    /**
     * Keeps only the exception; PRDownloader's Error also tells server errors from connection
     * errors, which this one cannot.
     */
    private final Exception cause;

    Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return String.valueOf(cause);
    }
}
