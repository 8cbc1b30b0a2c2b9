package r2;

/** Part of the PRDownloader stand-in (see g_2): the cancel listener a request may be given. */
public interface b_2 {
}
