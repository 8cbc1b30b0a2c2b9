package n3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for AdMob's InterstitialAd (see com.google.android.gms.ads.MobileAds). b load: the
 * callback's a (failed to load) gets "no fill" on the main thread, so no instance ever exists.
 * c setFullScreenContentCallback, e show.
 */
public abstract class a_2 {

    public static void b(Context context, String adUnitId, AdRequest request, final b_2 callback) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                callback.a(b3.m_2.NO_FILL);
            }
        });
    }

    public abstract void c(b3.l_2 callback);

    public abstract void e(Activity activity);
}
