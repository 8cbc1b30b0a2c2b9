package com.google.android.gms.ads;

/** Stand-in for AdMob's FullScreenContentCallback (see com.google.android.gms.ads.MobileAds). */
public abstract class FullScreenContentCallback {
    /**
     * Unlike AdMob's class, this stub has no onAdClicked or onAdImpression.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
