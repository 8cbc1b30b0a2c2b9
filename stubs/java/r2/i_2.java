package r2;

/** Part of the PRDownloader stand-in (see g_2): bytes received (m) of the whole (n). */
public final class i_2 {
    public final long m;
    public final long n;

    i_2(long m, long n) {
        this.m = m;
        this.n = n;
    }
}
