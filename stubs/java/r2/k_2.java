package r2;

/** Part of the PRDownloader stand-in (see g_2): a download's status. */
public enum k_2 {
    UNKNOWN, QUEUED, RUNNING, PAUSED, COMPLETED, FAILED
}
