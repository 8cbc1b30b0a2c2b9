package com.google.android.gms.ads;

/** Stand-in for AdMob's AdRequest (see com.google.android.gms.ads.MobileAds) and its Builder. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
