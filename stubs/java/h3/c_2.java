package h3;

/** Stand-in for AdMob's OnInitializationCompleteListener (see com.google.android.gms.ads.MobileAds). */
public interface c_2 {
    void a(b_2 initializationStatus);
}
