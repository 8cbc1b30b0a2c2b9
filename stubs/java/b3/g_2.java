package b3;

/** Stand-in for AdMob's AdRequest (see com.google.android.gms.ads.MobileAds); a_2 is its Builder. */
public class g_2 {

    public static class a_2 {
        /** build */
        public g_2 g() {
            return new g_2();
        }
    }
}
