package r2;

/** Part of the PRDownloader stand-in (see g_2): told when a download completes (a) or fails (b). */
public interface c_2 {
    void a();

    void b(a_2 error);
}
