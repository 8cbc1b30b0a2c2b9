package r3;

/** Stand-in for AdMob's NativeAdOptions (see com.google.android.gms.ads.MobileAds); a_2 is its Builder. */
public class b_2 {

    public static class a_2 {
        /** setAdChoicesPlacement */
        public a_2 c(int placement) {
            return this;
        }

        /** setVideoOptions */
        public a_2 h(b3.x_2 videoOptions) {
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2();
        }
    }
}
