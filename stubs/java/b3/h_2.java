package b3;

import android.content.Context;

/** Stand-in for AdMob's AdSize (see com.google.android.gms.ads.MobileAds): a width and height in dp. */
public class h_2 {
    private final int width;
    private final int height;

    private h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize: the full width, a banner's height. */
    public static h_2 a(Context context, int width) {
        return new h_2(width, 50);
    }

    /** getInlineAdaptiveBannerAdSize */
    public static h_2 d(int width, int maxHeight) {
        return new h_2(width, maxHeight);
    }
}
