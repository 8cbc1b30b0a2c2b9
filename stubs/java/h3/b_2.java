package h3;

/** Stand-in for AdMob's InitializationStatus (see com.google.android.gms.ads.MobileAds). */
public class b_2 {
}
