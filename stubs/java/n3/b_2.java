package n3;

/** Stand-in for AdMob's InterstitialAdLoadCallback (see com.google.android.gms.ads.MobileAds): b loaded, a failed. */
public abstract class b_2 {
    public void b(a_2 ad) {
    }

    public void a(b3.m_2 loadAdError) {
    }
}
