package b3;

/** Stand-in for AdMob's LoadAdError (see com.google.android.gms.ads.MobileAds). */
public class m_2 extends b_2 {
    /** The only load result the stand-in gives: no ad to fill the slot. */
    public static final m_2 NO_FILL = new m_2(3, "No fill.");

    public m_2(int code, String message) {
        super(code, message);
    }
}
