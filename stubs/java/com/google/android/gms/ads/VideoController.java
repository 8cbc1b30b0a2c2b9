package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's VideoController (see com.google.android.gms.ads.MobileAds); it keeps no
 * lifecycle callbacks, as no video ever plays.
 */
public class VideoController {

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }

        public void onVideoPause() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
