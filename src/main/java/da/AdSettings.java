/*
 * Holds the ad unit ids as public static fields that callers set and read, plus two static checks
 * that only hand off to LocationUtils.
 */
package da;

import android.app.Activity;
import android.content.Context;

import app.location.LocationUtils;

/**
 * The ad settings of the number search and map screens, over LocationUtils: the ad unit ids
 * they last read from LocationPrefs (through AdIdProvider), and the checks every other screen
 * makes through LocationUtils before it loads an ad.
 */
public class AdSettings {
    /**
     * These fields are static and mutable, so their values are shared across the process and stay
     * null until assigned.
     */
    public static String firstAdId;
    public static String secondAdId;
    public static String nativeAdId;
    public static String bannerAdUnitId;
    public static String interstitialAdUnitId;
    public static String extraAdUnitId;

    /** Ads are requested only while a network is up. */
    public static boolean canShowAds(Activity activity) {
        return LocationUtils.isNetworkAvailable(activity);
    }

    /** A flag saved through LocationUtils.saveBoolean, such as "DOWNLOAD_STORE". */
    public static boolean isEnabled(String key, Context context) {
        return LocationUtils.getSavedBoolean(key, context);
    }
}
