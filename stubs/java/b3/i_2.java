package b3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's AdView (see com.google.android.gms.ads.MobileAds): a plain, empty frame.
 * b loadAd (no fill: it stays empty), a destroy, c pause, d resume.
 */
public class i_2 extends FrameLayout {
    private String adUnitId;
    private h_2 adSize;

    public i_2(Context context) {
        super(context);
    }

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(h_2 adSize) {
        this.adSize = adSize;
    }

    public void b(g_2 request) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
