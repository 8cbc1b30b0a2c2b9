package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError (see com.google.android.gms.ads.MobileAds). */
public class LoadAdError extends AdError {
    /** The only load result the stand-in gives: no ad to fill the slot. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
