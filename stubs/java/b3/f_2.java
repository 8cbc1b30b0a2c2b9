package b3;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for AdMob's AdLoader (see com.google.android.gms.ads.MobileAds). a loadAd: no fill, so
 * the native-ad listener is never called. a_2 is its Builder: b forNativeAd, c withAdListener,
 * d withNativeAdOptions, a build.
 */
public class f_2 {

    public void a(AdRequest request) {
    }

    public static class a_2 {
        public a_2(Context context, String adUnitId) {
        }

        public a_2 b(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public a_2 c(d_2 listener) {
            return this;
        }

        public a_2 d(r3.b_2 options) {
            return this;
        }

        public f_2 a() {
            return new f_2();
        }
    }
}
