package d3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for AdMob's AppOpenAd (see com.google.android.gms.ads.MobileAds). b load: the
 * callback's a (failed to load) gets "no fill" on the main thread, so no instance ever exists.
 * c setFullScreenContentCallback, d show; a_3 is its load callback (b loaded, a failed).
 */
public abstract class a_2 {

    public abstract static class a_3 {
        public void b(a_2 ad) {
        }

        public void a(b3.m_2 loadAdError) {
        }
    }

    public static void b(Context context, String adUnitId, AdRequest request, int orientation, final a_3 callback) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                callback.a(b3.m_2.NO_FILL);
            }
        });
    }

    public abstract void c(b3.l_2 callback);

    public abstract void d(Activity activity);
}
