package b3;

/**
 * Stand-in for AdMob's FullScreenContentCallback (see com.google.android.gms.ads.MobileAds):
 * b dismissed, c failed to show, e shown.
 */
public abstract class l_2 {
    public void b() {
    }

    public void c(b_2 adError) {
    }

    public void e() {
    }
}
