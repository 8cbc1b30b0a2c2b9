package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for AdMob's AdLoader (see com.google.android.gms.ads.MobileAds) and its Builder.
 * loadAd finds no fill, so the native-ad listener is never called.
 */
public class AdLoader {

    /**
     * Does nothing at all, so no failure callback reaches the ad listener, unlike AdMob, which
     * reports a failed load to it.
     */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
