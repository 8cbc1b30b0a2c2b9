/*
 * Carries the ad unit strings returned by both POST calls in ApiInterface. Gson fills it from the
 * keys AdsNative_1 to _15, AdsInterstitial_Splash and _1 to _15, AdsAppOpen_Splash and AdsBanner_1
 * to _15. Each field is a plain String with no default, so a key missing from the response leaves
 * its field null, and each reader must check before use. The class holds no logic: getters return
 * the parsed strings, and setters replace them in memory without validation. Java names differ
 * from the JSON keys, so match a field to the server by its SerializedName value, not by its name.
 */
package sparking.mobile.location.lions.llc.BrileTo.Model.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the caller beans, this class does not implement Serializable, so as declared it cannot be
 * passed as a Serializable Intent or Bundle extra.
 */
public class AppIDLive {
    /**
     * Expose matters only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. All 47 fields here carry it with its defaults of
     * serialize and deserialize true, so either Gson setup reads and writes every field.
     */
    @Expose
    @SerializedName("AdsNative_1")
    private String app_native_1;

    @Expose
    @SerializedName("AdsNative_2")
    private String app_native_2;

    @Expose
    @SerializedName("AdsNative_3")
    private String app_native_3;

    @Expose
    @SerializedName("AdsNative_4")
    private String app_native_4;

    /**
     * When Gson writes this object back to JSON it uses the SerializedName keys. Unless
     * serializeNulls is enabled it omits null fields, so an unset slot disappears from the output
     * rather than appearing as null.
     */
    @Expose
    @SerializedName("AdsNative_5")
    private String app_native_5;

    @Expose
    @SerializedName("AdsNative_6")
    private String app_native_6;

    @Expose
    @SerializedName("AdsNative_7")
    private String app_native_7;

    @Expose
    @SerializedName("AdsNative_8")
    private String app_native_8;

    @Expose
    @SerializedName("AdsNative_9")
    private String app_native_9;

    /**
     * Numbers in the keys carry no zero padding, so the tenth native slot is read from
     * AdsNative_10, and a key spelled AdsNative_010 would not match.
     */
    @Expose
    @SerializedName("AdsNative_10")
    private String app_native_10;

    @Expose
    @SerializedName("AdsNative_11")
    private String app_native_11;

    @Expose
    @SerializedName("AdsNative_12")
    private String app_native_12;

    @Expose
    @SerializedName("AdsNative_13")
    private String app_native_13;

    @Expose
    @SerializedName("AdsNative_14")
    private String app_native_14;

    @Expose
    @SerializedName("AdsNative_15")
    private String app_native_15;

    /**
     * The unnumbered interstitial field is fed by AdsInterstitial_Splash; its getter and setter
     * have no suffix, which keeps them apart from the _1 to _15 methods.
     */
    @Expose
    @SerializedName("AdsInterstitial_Splash")
    private String app_intrestial;

    @Expose
    @SerializedName("AdsInterstitial_1")
    private String app_intrestial_1;

    @Expose
    @SerializedName("AdsInterstitial_2")
    private String app_intrestial_2;

    @Expose
    @SerializedName("AdsInterstitial_3")
    private String app_intrestial_3;

    @Expose
    @SerializedName("AdsInterstitial_4")
    private String app_intrestial_4;

    @Expose
    @SerializedName("AdsInterstitial_5")
    private String app_intrestial_5;

    @Expose
    @SerializedName("AdsInterstitial_6")
    private String app_intrestial_6;

    @Expose
    @SerializedName("AdsInterstitial_7")
    private String app_intrestial_7;

    @Expose
    @SerializedName("AdsInterstitial_8")
    private String app_intrestial_8;

    @Expose
    @SerializedName("AdsInterstitial_9")
    private String app_intrestial_9;

    @Expose
    @SerializedName("AdsInterstitial_10")
    private String app_intrestial_10;

    @Expose
    @SerializedName("AdsInterstitial_11")
    private String app_intrestial_11;

    @Expose
    @SerializedName("AdsInterstitial_12")
    private String app_intrestial_12;

    @Expose
    @SerializedName("AdsInterstitial_13")
    private String app_intrestial_13;

    @Expose
    @SerializedName("AdsInterstitial_14")
    private String app_intrestial_14;

    /**
     * AdsInterstitial_15 is the highest interstitial key read, so with the splash key there are
     * sixteen interstitial strings in all, against fifteen native and fifteen banner ones.
     */
    @Expose
    @SerializedName("AdsInterstitial_15")
    private String app_intrestial_15;

    /**
     * AdsAppOpen_Splash is the only app-open key and has no numbered series, so getAppOpen and
     * setAppOpen are its sole accessors.
     */
    @Expose
    @SerializedName("AdsAppOpen_Splash")
    private String app_open;

    @Expose
    @SerializedName("AdsBanner_1")
    private String app_banner_1;

    @Expose
    @SerializedName("AdsBanner_2")
    private String app_banner_2;

    /**
     * Example: for a response {"AdsBanner_3":"abc"} only app_banner_3 is set; getAppBanner_3
     * returns abc, and the other fourteen banner getters, like every native and interstitial
     * getter, return null.
     */
    @Expose
    @SerializedName("AdsBanner_3")
    private String app_banner_3;

    @Expose
    @SerializedName("AdsBanner_4")
    private String app_banner_4;

    @Expose
    @SerializedName("AdsBanner_5")
    private String app_banner_5;

    @Expose
    @SerializedName("AdsBanner_6")
    private String app_banner_6;

    @Expose
    @SerializedName("AdsBanner_7")
    private String app_banner_7;

    @Expose
    @SerializedName("AdsBanner_8")
    private String app_banner_8;

    @Expose
    @SerializedName("AdsBanner_9")
    private String app_banner_9;

    @Expose
    @SerializedName("AdsBanner_10")
    private String app_banner_10;

    @Expose
    @SerializedName("AdsBanner_11")
    private String app_banner_11;

    @Expose
    @SerializedName("AdsBanner_12")
    private String app_banner_12;

    @Expose
    @SerializedName("AdsBanner_13")
    private String app_banner_13;

    @Expose
    @SerializedName("AdsBanner_14")
    private String app_banner_14;

    /**
     * Keys outside the 47 named here, such as an AdsBanner_16, are ignored by Gson while parsing
     * and never stored, so a new slot needs both a field and its accessors.
     */
    @Expose
    @SerializedName("AdsBanner_15")
    private String app_banner_15;


    /**
     * Accessors are sorted by text, not by number, so getAppBanner_10 to _15 sit between _1 and
     * _2; the same order holds for the interstitial and native getters and for every setter.
     */
    public String getAppBanner_1() {
        return app_banner_1;
    }

    public String getAppBanner_10() {
        return app_banner_10;
    }

    public String getAppBanner_11() {
        return app_banner_11;
    }

    public String getAppBanner_12() {
        return app_banner_12;
    }

    public String getAppBanner_13() {
        return app_banner_13;
    }

    public String getAppBanner_14() {
        return app_banner_14;
    }

    public String getAppBanner_15() {
        return app_banner_15;
    }

    public String getAppBanner_2() {
        return app_banner_2;
    }

    /**
     * No getter takes an index, so code that picks a slot at run time has to map its number to one
     * of these fifteen methods itself and must stay within 1 to 15.
     */
    public String getAppBanner_3() {
        return app_banner_3;
    }

    public String getAppBanner_4() {
        return app_banner_4;
    }

    public String getAppBanner_5() {
        return app_banner_5;
    }

    public String getAppBanner_6() {
        return app_banner_6;
    }

    public String getAppBanner_7() {
        return app_banner_7;
    }

    public String getAppBanner_8() {
        return app_banner_8;
    }

    public String getAppBanner_9() {
        return app_banner_9;
    }

    /**
     * Returns the value parsed from AdsInterstitial_Splash. A key sent as explicit JSON null also
     * yields null, so null cannot tell a missing key from a null one.
     */
    public String getAppIntrestial() {
        return app_intrestial;
    }

    public String getAppIntrestial_1() {
        return app_intrestial_1;
    }

    public String getAppIntrestial_10() {
        return app_intrestial_10;
    }

    public String getAppIntrestial_11() {
        return app_intrestial_11;
    }

    public String getAppIntrestial_12() {
        return app_intrestial_12;
    }

    public String getAppIntrestial_13() {
        return app_intrestial_13;
    }

    public String getAppIntrestial_14() {
        return app_intrestial_14;
    }

    public String getAppIntrestial_15() {
        return app_intrestial_15;
    }

    public String getAppIntrestial_2() {
        return app_intrestial_2;
    }

    public String getAppIntrestial_3() {
        return app_intrestial_3;
    }

    public String getAppIntrestial_4() {
        return app_intrestial_4;
    }

    public String getAppIntrestial_5() {
        return app_intrestial_5;
    }

    public String getAppIntrestial_6() {
        return app_intrestial_6;
    }

    public String getAppIntrestial_7() {
        return app_intrestial_7;
    }

    public String getAppIntrestial_8() {
        return app_intrestial_8;
    }

    public String getAppIntrestial_9() {
        return app_intrestial_9;
    }

    /**
     * Getters hand back the string exactly as parsed, without trimming or format checks, so any
     * validation of the ad unit value falls to the caller.
     */
    public String getAppNative_1() {
        return app_native_1;
    }

    public String getAppNative_10() {
        return app_native_10;
    }

    public String getAppNative_11() {
        return app_native_11;
    }

    public String getAppNative_12() {
        return app_native_12;
    }

    public String getAppNative_13() {
        return app_native_13;
    }

    public String getAppNative_14() {
        return app_native_14;
    }

    public String getAppNative_15() {
        return app_native_15;
    }

    public String getAppNative_2() {
        return app_native_2;
    }

    public String getAppNative_3() {
        return app_native_3;
    }

    public String getAppNative_4() {
        return app_native_4;
    }

    public String getAppNative_5() {
        return app_native_5;
    }

    public String getAppNative_6() {
        return app_native_6;
    }

    public String getAppNative_7() {
        return app_native_7;
    }

    public String getAppNative_8() {
        return app_native_8;
    }

    public String getAppNative_9() {
        return app_native_9;
    }

    /**
     * Strings are immutable, so returning the field reference lets no caller alter the stored
     * value; only the setters can change it.
     */
    public String getAppOpen() {
        return app_open;
    }

    /**
     * Setters change only this object and send nothing back to the server. Each parse builds a
     * fresh AppIDLive, so values set here last only as long as this instance is kept.
     */
    public void setAppBanner_1(String app_banner_1) {
        this.app_banner_1 = app_banner_1;
    }

    public void setAppBanner_10(String app_banner_10) {
        this.app_banner_10 = app_banner_10;
    }

    public void setAppBanner_11(String app_banner_11) {
        this.app_banner_11 = app_banner_11;
    }

    public void setAppBanner_12(String app_banner_12) {
        this.app_banner_12 = app_banner_12;
    }

    public void setAppBanner_13(String app_banner_13) {
        this.app_banner_13 = app_banner_13;
    }

    public void setAppBanner_14(String app_banner_14) {
        this.app_banner_14 = app_banner_14;
    }

    public void setAppBanner_15(String app_banner_15) {
        this.app_banner_15 = app_banner_15;
    }

    public void setAppBanner_2(String app_banner_2) {
        this.app_banner_2 = app_banner_2;
    }

    public void setAppBanner_3(String app_banner_3) {
        this.app_banner_3 = app_banner_3;
    }

    public void setAppBanner_4(String app_banner_4) {
        this.app_banner_4 = app_banner_4;
    }

    public void setAppBanner_5(String app_banner_5) {
        this.app_banner_5 = app_banner_5;
    }

    public void setAppBanner_6(String app_banner_6) {
        this.app_banner_6 = app_banner_6;
    }

    public void setAppBanner_7(String app_banner_7) {
        this.app_banner_7 = app_banner_7;
    }

    public void setAppBanner_8(String app_banner_8) {
        this.app_banner_8 = app_banner_8;
    }

    public void setAppBanner_9(String app_banner_9) {
        this.app_banner_9 = app_banner_9;
    }

    /**
     * Passing null clears the splash interstitial value, which then reads the same as if the key
     * had been missing from the response.
     */
    public void setAppIntrestial(String app_intrestial) {
        this.app_intrestial = app_intrestial;
    }

    public void setAppIntrestial_1(String app_intrestial_1) {
        this.app_intrestial_1 = app_intrestial_1;
    }

    public void setAppIntrestial_10(String app_intrestial_10) {
        this.app_intrestial_10 = app_intrestial_10;
    }

    public void setAppIntrestial_11(String app_intrestial_11) {
        this.app_intrestial_11 = app_intrestial_11;
    }

    public void setAppIntrestial_12(String app_intrestial_12) {
        this.app_intrestial_12 = app_intrestial_12;
    }

    public void setAppIntrestial_13(String app_intrestial_13) {
        this.app_intrestial_13 = app_intrestial_13;
    }

    public void setAppIntrestial_14(String app_intrestial_14) {
        this.app_intrestial_14 = app_intrestial_14;
    }

    public void setAppIntrestial_15(String app_intrestial_15) {
        this.app_intrestial_15 = app_intrestial_15;
    }

    public void setAppIntrestial_2(String app_intrestial_2) {
        this.app_intrestial_2 = app_intrestial_2;
    }

    public void setAppIntrestial_3(String app_intrestial_3) {
        this.app_intrestial_3 = app_intrestial_3;
    }

    public void setAppIntrestial_4(String app_intrestial_4) {
        this.app_intrestial_4 = app_intrestial_4;
    }

    public void setAppIntrestial_5(String app_intrestial_5) {
        this.app_intrestial_5 = app_intrestial_5;
    }

    public void setAppIntrestial_6(String app_intrestial_6) {
        this.app_intrestial_6 = app_intrestial_6;
    }

    public void setAppIntrestial_7(String app_intrestial_7) {
        this.app_intrestial_7 = app_intrestial_7;
    }

    public void setAppIntrestial_8(String app_intrestial_8) {
        this.app_intrestial_8 = app_intrestial_8;
    }

    public void setAppIntrestial_9(String app_intrestial_9) {
        this.app_intrestial_9 = app_intrestial_9;
    }

    /**
     * Parameters shadow the fields, so the this qualifier is what directs the assignment to the
     * field; without it the parameter would be assigned to itself and the field left unchanged.
     */
    public void setAppNative_1(String app_native_1) {
        this.app_native_1 = app_native_1;
    }

    public void setAppNative_10(String app_native_10) {
        this.app_native_10 = app_native_10;
    }

    public void setAppNative_11(String app_native_11) {
        this.app_native_11 = app_native_11;
    }

    public void setAppNative_12(String app_native_12) {
        this.app_native_12 = app_native_12;
    }

    public void setAppNative_13(String app_native_13) {
        this.app_native_13 = app_native_13;
    }

    public void setAppNative_14(String app_native_14) {
        this.app_native_14 = app_native_14;
    }

    public void setAppNative_15(String app_native_15) {
        this.app_native_15 = app_native_15;
    }

    public void setAppNative_2(String app_native_2) {
        this.app_native_2 = app_native_2;
    }

    public void setAppNative_3(String app_native_3) {
        this.app_native_3 = app_native_3;
    }

    public void setAppNative_4(String app_native_4) {
        this.app_native_4 = app_native_4;
    }

    public void setAppNative_5(String app_native_5) {
        this.app_native_5 = app_native_5;
    }

    public void setAppNative_6(String app_native_6) {
        this.app_native_6 = app_native_6;
    }

    public void setAppNative_7(String app_native_7) {
        this.app_native_7 = app_native_7;
    }

    public void setAppNative_8(String app_native_8) {
        this.app_native_8 = app_native_8;
    }

    public void setAppNative_9(String app_native_9) {
        this.app_native_9 = app_native_9;
    }

    /**
     * setAppOpen is the only way besides parsing to fill app_open, and like the other setters it
     * accepts any string, null included, without checks.
     */
    public void setAppOpen(String app_open) {
        this.app_open = app_open;
    }
}
