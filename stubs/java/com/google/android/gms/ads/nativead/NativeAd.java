package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for AdMob's NativeAd (see MobileAds): no native ad ever loads, so no instance exists.
 * a destroy, b advertiser, c body, d call to action, e headline, f icon, g media, h price, j store.
 */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An ad's image; a is its drawable. */
    public abstract static class Image {
        public abstract Drawable a();
    }

    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Image f();

    public abstract MediaContent g();

    public abstract String h();

    public abstract String j();
}
