package com.google.android.gms.ads;

/** Stand-in for AdMob's MediaContent (see MobileAds): the media of a native ad. */
public interface MediaContent {
    VideoController getVideoController();
}
