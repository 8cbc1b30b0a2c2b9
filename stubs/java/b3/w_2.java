package b3;

/**
 * Stand-in for AdMob's VideoController (see com.google.android.gms.ads.MobileAds); a sets the
 * lifecycle callbacks a_2 (a end, b mute, c pause, d play, e start), which no video ever calls.
 */
public class w_2 {

    public abstract static class a_2 {
        public void a() {
        }

        public void b(boolean muted) {
        }

        public void c() {
        }

        public void d() {
        }

        public void e() {
        }
    }

    public void a(a_2 callbacks) {
    }
}
