package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener (see com.google.android.gms.ads.MobileAds). */
public abstract class AdListener {
}
