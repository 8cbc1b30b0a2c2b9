package com.google.android.gms.ads;

/** Stand-in for AdMob's VideoOptions (see com.google.android.gms.ads.MobileAds) and its Builder. */
public class VideoOptions {

    public static class Builder {
        /**
         * The flag is dropped here, unlike AdMob's builder, which keeps it.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
