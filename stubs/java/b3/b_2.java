package b3;

/** Stand-in for AdMob's AdError (see com.google.android.gms.ads.MobileAds): a code and a message. */
public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
