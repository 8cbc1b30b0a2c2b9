package b3;

/** Stand-in for AdMob's AdListener (see com.google.android.gms.ads.MobileAds). */
public abstract class d_2 {
}
