package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for AdMob's NativeAdOptions (see com.google.android.gms.ads.MobileAds) and its Builder. */
public class NativeAdOptions {

    public static class Builder {
        /**
         * Setters here drop their values, unlike AdMob's builder.
         */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
