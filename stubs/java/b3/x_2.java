package b3;

/** Stand-in for AdMob's VideoOptions (see com.google.android.gms.ads.MobileAds); a_2 is its Builder. */
public class x_2 {

    public static class a_2 {
        /** setStartMuted */
        public a_2 b(boolean startMuted) {
            return this;
        }

        /** build */
        public x_2 a() {
            return new x_2();
        }
    }
}
