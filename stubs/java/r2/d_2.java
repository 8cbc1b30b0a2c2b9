package r2;

/** Part of the PRDownloader stand-in (see g_2): told when a download is paused. */
public interface d_2 {
    void onPause();
}
