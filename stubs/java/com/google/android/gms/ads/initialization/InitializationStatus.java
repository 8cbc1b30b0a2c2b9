package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's InitializationStatus (see com.google.android.gms.ads.MobileAds). */
public class InitializationStatus {
}
