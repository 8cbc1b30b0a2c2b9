package r2;

/** Part of the PRDownloader stand-in (see g_2): told of a download's progress. */
public interface e_2 {
    void a(i_2 progress);
}
