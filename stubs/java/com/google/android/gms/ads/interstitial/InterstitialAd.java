package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for AdMob's InterstitialAd (see com.google.android.gms.ads.MobileAds). load: the
 * callback's onAdFailedToLoad gets "no fill" on the main thread, so no instance ever exists.
 */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
