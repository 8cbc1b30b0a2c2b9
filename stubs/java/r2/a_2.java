package r2;

/** Part of the PRDownloader stand-in (see g_2): why a download failed. */
public final class a_2 {
    private final Exception cause;

    a_2(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return String.valueOf(cause);
    }
}
