package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the AdMob SDK (an ad service, not rebuilt), under the SDK's own names.
 * Initialisation completes at once; every ad load fails as "no fill", so the app's own no-ad
 * branches run.
 */
public class MobileAds {

    /** Reports completion on the main thread. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    /** Delivers a callback on the main thread, after the caller returns, as the SDK does. */
    public static void post(Runnable callback) {
        // post is the stub's own helper; AdMob's MobileAds has no such method.
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
