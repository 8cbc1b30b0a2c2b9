package r2;

/** Part of the PRDownloader stand-in (see g_2): told when a download starts. */
public interface f_2 {
    void a();
}
