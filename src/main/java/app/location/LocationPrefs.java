/*
 * Stores ad unit ids and on/off strings for the app's screens in one SharedPreferences file and
 * returns them on request. Each key has exactly one setter and one reader. Every method reopens
 * the file by name through the Context it is given. Within a process that call returns one shared
 * instance, so writers and readers see the same in-memory map whichever object or static path they
 * use. Nothing enforces call order. A reader that runs before its setter gets the fallback: "" for
 * an id and "true" for a flag. A caller that reads first therefore gets an empty id paired with an
 * enabled flag.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over one private preferences file, "Live_Mobile_Location". It holds two kinds of string
 * entries: ad unit ids under the banner, interstitial and native banner keys, and on/off flags
 * under the matching Boolean keys. Interstitial entries run from 1 to 15, while banner and native
 * banner entries run from 1 to 12. Every key name comes from LocationUtils, so those constants
 * must stay distinct; two equal strings would let one setter overwrite another's entry. Ids are
 * written through instance methods with commit(). Flags are written through static methods with
 * apply(), so a flag can be set without a LocationPrefs object.
 *
 * Slots and names. The splash writes every slot under
 * save&lt;Kind&gt;&lt;N&gt;AdId and save&lt;Kind&gt;&lt;N&gt;Flag. The screens read under names of their own, each
 * bound to one slot, in the order the screens appear from the home screen (home itself, then the
 * tiles contacts, codes, caller screen, location, compass, recharge, SIM, voice, clap, alarm, then
 * the screens no tile starts); an id reader and a flag reader of one screen share a slot.
 * Readers not listed are named by their slot, as get&lt;Kind&gt;&lt;N&gt;AdId and
 * get&lt;Kind&gt;&lt;N&gt;Flag.
 *   Banner 1: getAdUnitId / getAdsEnabled: contacts list, ringtone lists, alarm list and caller card (id).
 *   Banner 2: getIsdBannerAdUnitId / getIsdBannerAdEnabled: ISD codes.
 *   Banner 3: getStdBannerAdUnitId / getStdBannerEnabled: STD codes.
 *   Banner 4: getRechargeSearchBannerAdUnitId / getRechargeSearchBannerEnabled: recharge search.
 *   Banner 5: getRechargePlanBannerAdUnitId / getRechargePlanBannerEnabled: recharge plans.
 *   Banner 6: getNetworkBannerAdUnitId / getNetworkBannerEnabled: SIM network detail.
 *   Banner 7: - / getBannerEnabled: alarm list (flag).
 *   Banner 8: getBannerAdUnitId / -: number on map.
 *   Banner 9: getExtraAdUnitId / -: number on map (extra id).
 *   Banner 10: - / getAdFlag: caller card (flag).
 *   Interstitial 1: getFirstInterstitialId / getFirstInterstitialEnabled: home, contacts tile.
 *   Interstitial 2: getSecondInterstitialId / getSecondInterstitialEnabled: home, caller-screen tile.
 *   Interstitial 3: getThirdInterstitialId / getThirdInterstitialEnabled: home, voice tile.
 *   Interstitial 4: getIsdInterstitialAdUnitId / getIsdInterstitialAdEnabled: ISD codes.
 *   Interstitial 5: getInterstitialAdUnitId / getInterstitialEnabled: STD codes, number on map (id).
 *   Interstitial 6: getCallerSettingsInterstitialAdUnitId / getCallerSettingsInterstitialEnabled: caller-screen settings.
 *   Interstitial 7: getLocationInterstitialAdUnitId / getLocationInterstitialAdEnabled: live location.
 *   Interstitial 8: getCameraInterstitialAdUnitId / getCameraInterstitialEnabled: stamp camera.
 *   Interstitial 9: getRechargeSearchInterstitialAdUnitId / getRechargeSearchInterstitialEnabled: recharge search.
 *   Interstitial 10: getSimInfoInterstitialAdUnitId / getSimInfoInterstitialEnabled: SIM information.
 *   Interstitial 11: readInterstitialAdUnitId / readShowInterstitialAd: clap to find.
 *   Interstitial 12: getFirstAdId / -: number search (first id).
 *   Interstitial 13: getSecondAdId / -: number search (second id).
 *   Native 1: getNativeAdUnitId / getNativeAdEnabled: home; SIM information (id).
 *   Native 2: getCallerSettingsNativeAdUnitId / getCallerSettingsNativeAdEnabled: caller-screen settings.
 *   Native 3: getLocationNativeAdUnitId / getLocationNativeAdEnabled: live location.
 *   Native 4: getGpsNativeAdUnitId / getGpsNativeAdEnabled: compass.
 *   Native 5: - / getNativeEnabled: SIM information (flag).
 *   Native 6: loadNativeAdUnitId / loadNativeAdEnabled: voice navigation; clap to find (id, on resume).
 *   Native 7: readNativeAdUnitId / readShowNativeAd: clap to find (on create).
 *   Native 8: - / loadShowNativeAd: clap to find (flag, on resume).
 *   Native 9: getNativeAdId / -: number search.
 */
public class LocationPrefs {

    /**
     * Starts as null. Every instance id setter and id reader reassigns it before use, and no
     * method reads it without assigning it first. It therefore holds whatever handle the last such
     * call obtained. Flag setters and flag readers use a local variable instead and leave it
     * unchanged.
     */
    SharedPreferences prefs;

    /**
     * Stores banner1 under the banner slot-1 key and commits before returning. A later call with
     * another value replaces the id rather than adding a second entry.
     */
    public void saveBanner1AdId(Context context, String banner1) {
        // getSharedPreferences creates the file on first use, so the first save on a fresh install
        // needs no setup call. The handle replaces whatever an earlier call left in the field.
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        // Each call takes a fresh Editor. Its pending edits stay invisible to readers until
        // commit() runs below.
        SharedPreferences.Editor editor = prefs.edit();
        // A null banner1 is not stored as text. putString with null removes the key, so
        // getAdUnitId then falls back to "".
        editor.putString(LocationUtils.locationBanner1Key, banner1);
        // commit() writes the file on the calling thread and returns only after that write. Its
        // boolean result, true on success, is not passed back, since this method returns void.
        editor.commit();
    }


    /**
     * Read back by getFirstInterstitialId.
     */
    public void saveInterstitial1AdId(Context context, String inters1) {
        // Opens the same file name as every other method here. Interstitial ids therefore share
        // one XML store with the banner and native entries and with all the flags.
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Uses the interstitial slot-1 id key, not the slot-1 flag key that saveInterstitial1Flag
        // writes, so storing an id leaves the on/off value as it was.
        editor.putString(LocationUtils.locationInterstitial1Key, inters1);
        editor.commit();
    }

    /**
     * Read back by getNativeAdUnitId.
     */
    public void saveNative1AdId(Context context, String native1) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 1. This key belongs to the native-banner family, so this method and
        // saveBanner1AdId keep separate entries even though both are slot 1.
        editor.putString(LocationUtils.locationNativeBanner1Key, native1);
        editor.commit();
    }

    /**
     * Read back by getBanner10AdId.
     */
    public void saveBanner10AdId(Context context, String banner10) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Example: saveBanner10AdId(ctx, "x") followed by getBanner10AdId(ctx) gives "x". Calling
        // this again with "y" leaves only "y".
        editor.putString(LocationUtils.locationBanner10Key, banner10);
        editor.commit();
    }

    /**
     * Read back by getSimInfoInterstitialAdUnitId.
     */
    public void saveInterstitial10AdId(Context context, String inters10) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 10. Changing the string value of locationInterstitial10Key would
        // orphan ids already stored under the old name, and the reader would return "" until this
        // runs again.
        editor.putString(LocationUtils.locationInterstitial10Key, inters10);
        editor.commit();
    }

    /**
     * Read back by getNative10AdId.
     */
    public void saveNative10AdId(Context context, String native10) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 10. Saving the same value twice leaves the entry unchanged, though the
        // second call still performs a commit.
        editor.putString(LocationUtils.locationNativeBanner10Key, native10);
        editor.commit();
    }

    /**
     * Read back by getBanner11AdId.
     */
    public void saveBanner11AdId(Context context, String banner11) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 11. Only getBanner11AdId reads this key. The flag for the same slot lives
        // under locationBannerBoolean11Key.
        editor.putString(LocationUtils.locationBanner11Key, banner11);
        editor.commit();
    }

    /**
     * Read back by readInterstitialAdUnitId.
     */
    public void saveInterstitial11AdId(Context context, String inters11) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 11. An empty inters11 is stored as a real entry, yet it reads back
        // exactly like a missing one.
        editor.putString(LocationUtils.locationInterstitial11Key, inters11);
        editor.commit();
    }

    /**
     * Read back by getNative11AdId.
     */
    public void saveNative11AdId(Context context, String native11) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 11. Each setter writes a single key, so saving several slots means several
        // commits, each one a separate disk write.
        editor.putString(LocationUtils.locationNativeBanner11Key, native11);
        editor.commit();
    }

    /**
     * Read back by getBanner12AdId.
     */
    public void saveBanner12AdId(Context context, String banner12) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 12, the highest banner slot. Nothing here takes the slot number as a
        // parameter, so each slot has its own key constant, setter and reader.
        editor.putString(LocationUtils.locationBanner12Key, banner12);
        editor.commit();
    }

    /**
     * Read back by getFirstAdId.
     */
    public void saveInterstitial12AdId(Context context, String inters12) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 12. This id is independent of interstitial slot 1, which
        // getFirstInterstitialId reads under another key.
        editor.putString(LocationUtils.locationInterstitial12Key, inters12);
        editor.commit();
    }

    /**
     * Read back by getNative12AdId.
     */
    public void saveNative12AdId(Context context, String native12) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 12, the last native id slot. getNative12AdId returns it, or "" when it is
        // absent.
        editor.putString(LocationUtils.locationNativeBanner12Key, native12);
        editor.commit();
    }

    /**
     * Read back by getIsdBannerAdUnitId.
     */
    public void saveBanner2AdId(Context context, String banner2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 2. Nothing is validated here, so any string, including whitespace, is stored
        // and later returned exactly as given.
        editor.putString(LocationUtils.locationBanner2Key, banner2);
        editor.commit();
    }

    /**
     * Read back by getSecondAdId.
     */
    public void saveInterstitial13AdId(Context context, String inters13) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 13. This commit does not touch the slot-13 flag, which
        // saveInterstitial13Flag writes separately with apply().
        editor.putString(LocationUtils.locationInterstitial13Key, inters13);
        editor.commit();
    }

    /**
     * Read back by getCallerSettingsNativeAdUnitId.
     */
    public void saveNative2AdId(Context context, String native2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 2. Two LocationPrefs objects that call setters in turn each keep their own
        // field, yet both fields point at the same shared preferences instance.
        editor.putString(LocationUtils.locationNativeBanner2Key, native2);
        editor.commit();
    }

    /**
     * Read back by getStdBannerAdUnitId.
     */
    public void saveBanner3AdId(Context context, String banner3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 3. A null context throws NullPointerException at the first line of the
        // method, and no method in this class catches exceptions.
        editor.putString(LocationUtils.locationBanner3Key, banner3);
        editor.commit();
    }

    /**
     * Read back by getInterstitial14AdId.
     */
    public void saveInterstitial14AdId(Context context, String inters14) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 14. Its reader, getInterstitial14AdId, returns "" until this has run
        // at least once with a non-null value.
        editor.putString(LocationUtils.locationInterstitial14Key, inters14);
        editor.commit();
    }

    /**
     * Read back by getLocationNativeAdUnitId.
     */
    public void saveNative3AdId(Context context, String native3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 3. Nothing compares values across keys, so the same id may be stored in
        // several slots or families.
        editor.putString(LocationUtils.locationNativeBanner3Key, native3);
        editor.commit();
    }

    /**
     * Read back by getRechargeSearchBannerAdUnitId.
     */
    public void saveBanner4AdId(Context context, String banner4) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 4. Storing the id does not change the banner slot-4 flag, so an id can be
        // present while its flag holds any value.
        editor.putString(LocationUtils.locationBanner4Key, banner4);
        editor.commit();
    }

    /**
     * Read back by getInterstitial15AdId.
     */
    public void saveInterstitial15AdId(Context context, String inters15) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 15, the highest slot in any family here. No key exists for a sixteenth
        // interstitial.
        editor.putString(LocationUtils.locationInterstitial15Key, inters15);
        editor.commit();
    }

    /**
     * Read back by getGpsNativeAdUnitId.
     */
    public void saveNative4AdId(Context context, String native4) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 4. The old value is gone once this commit finishes, because no earlier
        // values are kept.
        editor.putString(LocationUtils.locationNativeBanner4Key, native4);
        editor.commit();
    }

    /**
     * Read back by getRechargePlanBannerAdUnitId.
     */
    public void saveBanner5AdId(Context context, String banner5) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 5. The order among these setters does not matter: each touches one key, and
        // no method here reads one entry to compute another.
        editor.putString(LocationUtils.locationBanner5Key, banner5);
        editor.commit();
    }

    /**
     * Read back by getNative5AdId.
     */
    public void saveNative5AdId(Context context, String native5) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 5. The on/off value for this slot sits under
        // locationNativeBannerBoolean5Key, and getNativeEnabled reads it.
        editor.putString(LocationUtils.locationNativeBanner5Key, native5);
        editor.commit();
    }

    /**
     * Read back by getNetworkBannerAdUnitId.
     */
    public void saveBanner6AdId(Context context, String banner6) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 6. The previous id is replaced whole. The new string is never merged with
        // the old one or appended to it.
        editor.putString(LocationUtils.locationBanner6Key, banner6);
        editor.commit();
    }

    /**
     * Read back by loadNativeAdUnitId.
     */
    public void saveNative6AdId(Context context, String native6) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 6. loadNativeAdUnitId, which reads it back, only returns the stored string
        // and performs no ad loading.
        editor.putString(LocationUtils.locationNativeBanner6Key, native6);
        editor.commit();
    }

    /**
     * Read back by getBanner7AdId.
     */
    public void saveBanner7AdId(Context context, String banner7) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 7. The id here and the slot-7 flag read by getBannerEnabled are stored and
        // cleared independently.
        editor.putString(LocationUtils.locationBanner7Key, banner7);
        editor.commit();
    }

    /**
     * Read back by readNativeAdUnitId.
     */
    public void saveNative7AdId(Context context, String native7) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 7. readNativeAdUnitId returns this string without trimming or any other
        // processing.
        editor.putString(LocationUtils.locationNativeBanner7Key, native7);
        editor.commit();
    }

    /**
     * Read back by getBannerAdUnitId.
     */
    public void saveBanner8AdId(Context context, String banner8) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 8. Its reader, getBannerAdUnitId, uses locationBanner8Key, so it reads a
        // different entry from getAdUnitId.
        editor.putString(LocationUtils.locationBanner8Key, banner8);
        editor.commit();
    }

    /**
     * Read back by getNative8AdId.
     */
    public void saveNative8AdId(Context context, String native8) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 8 id. The on/off value for native slot 8 is read by loadShowNativeAd, not by
        // getNative8AdId.
        editor.putString(LocationUtils.locationNativeBanner8Key, native8);
        editor.commit();
    }

    /**
     * Read back by getExtraAdUnitId.
     */
    public void saveBanner9AdId(Context context, String banner9) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Banner slot 9. getExtraAdUnitId reads this key back with a "" fallback.
        editor.putString(LocationUtils.locationBanner9Key, banner9);
        editor.commit();
    }

    /**
     * Read back by getNativeAdId.
     */
    public void saveNative9AdId(Context context, String native9) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Native slot 9. getNativeAdId reads this key, which is a different entry from the slot-1
        // key that getNativeAdUnitId reads.
        editor.putString(LocationUtils.locationNativeBanner9Key, native9);
        editor.commit();
    }

    /**
     * Read back by getSecondInterstitialId.
     */
    public void saveInterstitial2AdId(Context context, String inters2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 2. The id is stored and read independently of the flag that
        // saveInterstitial2Flag writes.
        editor.putString(LocationUtils.locationInterstitial2Key, inters2);
        editor.commit();
    }

    /**
     * Read back by getThirdInterstitialId.
     */
    public void saveInterstitial3AdId(Context context, String inters3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Example: saveInterstitial3AdId(ctx, "a") then saveInterstitial3AdId(ctx, "b") leaves
        // getThirdInterstitialId returning "b".
        editor.putString(LocationUtils.locationInterstitial3Key, inters3);
        editor.commit();
    }

    /**
     * Read back by getIsdInterstitialAdUnitId.
     */
    public void saveInterstitial4AdId(Context context, String inters4) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 4. Passing null removes the entry, and getIsdInterstitialAdUnitId then
        // returns "".
        editor.putString(LocationUtils.locationInterstitial4Key, inters4);
        editor.commit();
    }

    /**
     * Read back by getInterstitialAdUnitId.
     */
    public void saveInterstitial5AdId(Context context, String inters5) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 5. getInterstitialAdUnitId reads this slot alone, whatever its
        // general-sounding name suggests.
        editor.putString(LocationUtils.locationInterstitial5Key, inters5);
        editor.commit();
    }

    /**
     * Read back by getCallerSettingsInterstitialAdUnitId.
     */
    public void saveInterstitial6AdId(Context context, String inters6) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 6. Like every id setter, this one blocks until its own file write
        // completes.
        editor.putString(LocationUtils.locationInterstitial6Key, inters6);
        editor.commit();
    }

    /**
     * Read back by getLocationInterstitialAdUnitId.
     */
    public void saveInterstitial7AdId(Context context, String inters7) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 7. This commit and an apply() of the slot-7 flag may run in either
        // order, because they touch different keys.
        editor.putString(LocationUtils.locationInterstitial7Key, inters7);
        editor.commit();
    }

    /**
     * Read back by getCameraInterstitialAdUnitId.
     */
    public void saveInterstitial8AdId(Context context, String inters8) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 8. getCameraInterstitialAdUnitId sees the new id as soon as this
        // method returns.
        editor.putString(LocationUtils.locationInterstitial8Key, inters8);
        editor.commit();
    }

    /**
     * Read back by getRechargeSearchInterstitialAdUnitId.
     */
    public void saveInterstitial9AdId(Context context, String inters9) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Interstitial slot 9. Like every id setter, it returns nothing, so a caller cannot learn
        // from it whether the write succeeded.
        editor.putString(LocationUtils.locationInterstitial9Key, inters9);
        editor.commit();
    }

    /**
     * Returns "" both when the key was never written and after a null write removed it, so an
     * empty result cannot be told apart from an id stored as "". Reads the id that saveBanner1AdId stores.
     */
    public String getAdUnitId(Context context) {
        // Reassigns the shared field before reading, so a reader and a setter on one object leave
        // it pointing at the same instance.
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        // Example: on a fresh install this returns "". After saveBanner1AdId(ctx, "abc") it
        // returns "abc".
        return prefs.getString(LocationUtils.locationBanner1Key, "");
    }


    /**
     * Reads interstitial slot 1. The slot-1 flag is a separate key, read by
     * getFirstInterstitialEnabled with a "true" fallback.
     */
    public String getFirstInterstitialId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial1Key, "");
    }

    /**
     * Reads native slot 1. It returns "" if saveNative1AdId never ran or was last given null.
     */
    public String getNativeAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner1Key, "");
    }

    /**
     * Reading never writes, so calling a reader does not create the key. An unset key stays unset
     * until its setter runs.
     */
    public String getNative9Flag(Context context) {
        // Unlike the other id and flag readers in this class, this one neither opens nor updates
        // the prefs field. The value reads as "true" until saveNative9Flag stores one, and it reads
        // as "true" again after a null write removes the key.
        return context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE).getString(LocationUtils.locationNativeBannerBoolean9Key, "true");
    }

    /**
     * Reads native slot 8. Its fallback is "", unlike the "true" fallback of the slot-8 native
     * flag.
     */
    public String getNative8AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner8Key, "");
    }

    /**
     * Static, so it never touches the prefs field of any LocationPrefs object.
     */
    public static void saveBanner11Flag(Context context, String value) {
        // The handle is held in a local variable, so this path neither depends on nor changes any
        // object's state.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // value is stored as text. A null value removes the key, after which getBanner11Flag
        // reports "true" again.
        editor.putString(LocationUtils.locationBannerBoolean11Key, value);
        // apply() updates the in-memory map at once and finishes the disk write in the background,
        // so a reader called right after already sees the new value. Read back by getBanner11Flag.
        editor.apply();
    }

    /**
     * Read back by getNative12Flag.
     */
    public static void saveNative12Flag(Context context, String value) {
        // Native slot 12 flag. Each save takes its own Editor and apply(), and each apply()
        // updates the in-memory map before returning.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean12Key, value);
        editor.apply();
    }

    /**
     * Read back by getBanner12Flag.
     */
    public static void saveBanner12Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 12 flag. Values are stored verbatim, so "FALSE", "false" and "0" are three
        // distinct stored strings.
        editor.putString(LocationUtils.locationBannerBoolean12Key, value);
        editor.apply();
    }

    /**
     * Read back by getCallerSettingsNativeAdEnabled.
     */
    public static void saveNative2Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 2 flag. Saving "true" explicitly reads back the same as never saving at all.
        editor.putString(LocationUtils.locationNativeBannerBoolean2Key, value);
        editor.apply();
    }

    /**
     * Read back by getInterstitialEnabled.
     */
    public static void saveInterstitial5Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 5 flag. No id setter writes this key, because id setters use the
        // non-Boolean key constants.
        editor.putString(LocationUtils.locationInterstitialBoolean5Key, value);
        editor.apply();
    }

    /**
     * Read back by getInterstitial14Flag.
     */
    public static void saveInterstitial14Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 14 flag. A call made before the matching id is saved is fine, since
        // the two keys are independent.
        editor.putString(LocationUtils.locationInterstitialBoolean14Key, value);
        editor.apply();
    }

    /**
     * Read back by getLocationInterstitialAdEnabled.
     */
    public static void saveInterstitial7Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 7 flag. apply() returns no result and reports no error, so a failed
        // disk write goes unnoticed here.
        editor.putString(LocationUtils.locationInterstitialBoolean7Key, value);
        editor.apply();
    }

    /**
     * Read back by getRechargeSearchInterstitialEnabled.
     */
    public static void saveInterstitial9Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 9 flag. Any string is accepted, including an empty one, which then
        // reads back as "" and not as the "true" fallback.
        editor.putString(LocationUtils.locationInterstitialBoolean9Key, value);
        editor.apply();
    }

    /**
     * Read back by getInterstitial12Flag.
     */
    public static void saveInterstitial12Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 12 flag. It is separate from the slot-12 id that getFirstAdId reads.
        editor.putString(LocationUtils.locationInterstitialBoolean12Key, value);
        editor.apply();
    }

    /**
     * Read back by getCameraInterstitialEnabled.
     */
    public static void saveInterstitial8Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 8 flag. Successive calls overwrite each other, and the last apply()
        // determines what readers see.
        editor.putString(LocationUtils.locationInterstitialBoolean8Key, value);
        editor.apply();
    }

    /**
     * Read back by getAdFlag.
     */
    public static void saveBanner10Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 10 flag. It is stored apart from the slot-10 id that getBanner10AdId
        // returns.
        editor.putString(LocationUtils.locationBannerBoolean10Key, value);
        editor.apply();
    }

    /**
     * Read back by loadNativeAdEnabled.
     */
    public static void saveNative6Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 6 flag. loadNativeAdEnabled, which reads it back, returns the string and
        // performs no loading.
        editor.putString(LocationUtils.locationNativeBannerBoolean6Key, value);
        editor.apply();
    }

    /**
     * Read back by getNative10Flag.
     */
    public static void saveNative10Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 10 flag. Passing null clears it, and the reader then falls back to "true".
        editor.putString(LocationUtils.locationNativeBannerBoolean10Key, value);
        editor.apply();
    }

    /**
     * Read back by getThirdInterstitialEnabled.
     */
    public static void saveInterstitial3Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 3 flag. It is kept apart from the slot-3 id read by
        // getThirdInterstitialId.
        editor.putString(LocationUtils.locationInterstitialBoolean3Key, value);
        editor.apply();
    }

    /**
     * Read back by getGpsNativeAdEnabled.
     */
    public static void saveNative4Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 4 flag. The stored text is never parsed here, so its meaning is left to the
        // caller.
        editor.putString(LocationUtils.locationNativeBannerBoolean4Key, value);
        editor.apply();
    }

    /**
     * Read back by getNative9Flag, which has the same "true" default as the other flag readers.
     */
    public static void saveNative9Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 9 flag. getNative9Flag reads this key through a chained call, without a
        // local variable or the field.
        editor.putString(LocationUtils.locationNativeBannerBoolean9Key, value);
        editor.apply();
    }

    /**
     * Read back by readShowInterstitialAd.
     */
    public static void saveInterstitial11Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 11 flag. readShowInterstitialAd returns exactly the string written
        // here.
        editor.putString(LocationUtils.locationInterstitialBoolean11Key, value);
        editor.apply();
    }

    /**
     * Read back by getLocationNativeAdEnabled.
     */
    public static void saveNative3Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 3 flag. It is independent of the slot-3 native id, which saveNative3AdId
        // commits.
        editor.putString(LocationUtils.locationNativeBannerBoolean3Key, value);
        editor.apply();
    }

    /**
     * Read back by readShowNativeAd.
     */
    public static void saveNative7Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 7 flag. The slot-8 native flag is a separate key, read by loadShowNativeAd.
        editor.putString(LocationUtils.locationNativeBannerBoolean7Key, value);
        editor.apply();
    }

    /**
     * Read back by getIsdInterstitialAdEnabled.
     */
    public static void saveInterstitial4Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 4 flag. Repeated calls with the same value leave the stored entry
        // unchanged.
        editor.putString(LocationUtils.locationInterstitialBoolean4Key, value);
        editor.apply();
    }

    /**
     * Read back by getInterstitial13Flag.
     */
    public static void saveInterstitial13Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 13 flag. There is no shown reader with a more specific name for it,
        // only getInterstitial13Flag.
        editor.putString(LocationUtils.locationInterstitialBoolean13Key, value);
        editor.apply();
    }

    /**
     * Read back by getAdsEnabled.
     */
    public static void saveBanner1Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 1 flag. Example: saveBanner1Flag(ctx, "false") makes getAdsEnabled return
        // "false" immediately.
        editor.putString(LocationUtils.locationBannerBoolean1Key, value);
        editor.apply();
    }

    /**
     * Read back by getFirstInterstitialEnabled.
     */
    public static void saveInterstitial1Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 1 flag. It is kept apart from the slot-1 interstitial id, which
        // getFirstInterstitialId returns.
        editor.putString(LocationUtils.locationInterstitialBoolean1Key, value);
        editor.apply();
    }

    /**
     * Read back by getRechargeSearchBannerEnabled.
     */
    public static void saveBanner4Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 4 flag. Changing it has no effect on the banner slot-4 id.
        editor.putString(LocationUtils.locationBannerBoolean4Key, value);
        editor.apply();
    }

    /**
     * Read back by getBanner8Flag.
     */
    public static void saveBanner8Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 8 flag. It is read back by getBanner8Flag, not by getBannerAdUnitId, which
        // returns the slot-8 id.
        editor.putString(LocationUtils.locationBannerBoolean8Key, value);
        editor.apply();
    }

    /**
     * Read back by getNative11Flag.
     */
    public static void saveNative11Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 11 flag. A null value removes the key, so its reader returns "true" again.
        editor.putString(LocationUtils.locationNativeBannerBoolean11Key, value);
        editor.apply();
    }

    /**
     * Read back by getCallerSettingsInterstitialEnabled.
     */
    public static void saveInterstitial6Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 6 flag. Writes done with apply() from any thread land in the same
        // shared in-memory map.
        editor.putString(LocationUtils.locationInterstitialBoolean6Key, value);
        editor.apply();
    }

    /**
     * Read back by getIsdBannerAdEnabled.
     */
    public static void saveBanner2Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 2 flag. The value is never trimmed, so " false" with a leading space is
        // stored as a different string from "false".
        editor.putString(LocationUtils.locationBannerBoolean2Key, value);
        editor.apply();
    }

    /**
     * Read back by getSimInfoInterstitialEnabled.
     */
    public static void saveInterstitial10Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 10 flag. It is independent of the slot-10 id committed by
        // saveInterstitial10AdId.
        editor.putString(LocationUtils.locationInterstitialBoolean10Key, value);
        editor.apply();
    }

    /**
     * Read back by getNativeAdEnabled.
     */
    public static void saveNative1Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 1 flag. Unset, it reads as "true" even while the slot-1 native id is still
        // "".
        editor.putString(LocationUtils.locationNativeBannerBoolean1Key, value);
        editor.apply();
    }

    /**
     * Read back by getStdBannerEnabled.
     */
    public static void saveBanner3Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 3 flag. Every flag setter differs from the others only in the key constant
        // it uses.
        editor.putString(LocationUtils.locationBannerBoolean3Key, value);
        editor.apply();
    }

    /**
     * Read back by getRechargePlanBannerEnabled.
     */
    public static void saveBanner5Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 5 flag. The last value applied wins, whichever caller wrote it.
        editor.putString(LocationUtils.locationBannerBoolean5Key, value);
        editor.apply();
    }

    /**
     * Read back by getNetworkBannerEnabled.
     */
    public static void saveBanner6Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 6 flag. Like every flag setter, it opens the file fresh through the given
        // Context.
        editor.putString(LocationUtils.locationBannerBoolean6Key, value);
        editor.apply();
    }

    /**
     * Read back by getBannerEnabled.
     */
    public static void saveBanner7Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 7 flag. It is stored apart from the slot-7 id returned by getBanner7AdId.
        editor.putString(LocationUtils.locationBannerBoolean7Key, value);
        editor.apply();
    }

    /**
     * Read back by getNativeEnabled.
     */
    public static void saveNative5Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 5 flag. It is stored apart from the slot-5 native id read by getNative5AdId.
        editor.putString(LocationUtils.locationNativeBannerBoolean5Key, value);
        editor.apply();
    }

    /**
     * Read back by getBanner9Flag.
     */
    public static void saveBanner9Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Banner slot 9 flag. It is independent of the slot-9 id that getExtraAdUnitId reads.
        editor.putString(LocationUtils.locationBannerBoolean9Key, value);
        editor.apply();
    }

    /**
     * Read back by loadShowNativeAd.
     */
    public static void saveNative8Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Native slot 8 flag. The matching id sits under locationNativeBanner8Key and is read by
        // getNative8AdId.
        editor.putString(LocationUtils.locationNativeBannerBoolean8Key, value);
        editor.apply();
    }

    /**
     * Read back by getInterstitial15Flag.
     */
    public static void saveInterstitial15Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 15 flag, the highest flag slot in any family.
        editor.putString(LocationUtils.locationInterstitialBoolean15Key, value);
        editor.apply();
    }

    /**
     * Read back by getSecondInterstitialEnabled.
     */
    public static void saveInterstitial2Flag(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Interstitial slot 2 flag. It is kept apart from the slot-2 id that
        // getSecondInterstitialId returns.
        editor.putString(LocationUtils.locationInterstitialBoolean2Key, value);
        editor.apply();
    }

    /**
     * Like every id reader here, this returns "" rather than null when nothing is stored. Reads
     * what saveBanner10AdId stores.
     */
    public String getBanner10AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner10Key, "");
    }

    /**
     * Reads banner slot 11. It returns "" until saveBanner11AdId stores a non-null value.
     */
    public String getBanner11AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner11Key, "");
    }

    /**
     * Reads native slot 10. Its flag counterpart is getNative10Flag, which uses another key.
     */
    public String getNative10AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner10Key, "");
    }

    /**
     * Reads banner slot 12, the last banner id slot.
     */
    public String getBanner12AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner12Key, "");
    }

    /**
     * Reads interstitial slot 11. Only the name differs from the other id readers, not the lookup
     * or the fallback.
     */
    public String readInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial11Key, "");
    }

    /**
     * Reads native slot 11. Reading does not alter the field's target, because every call reopens
     * the same named file.
     */
    public String getNative11AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner11Key, "");
    }

    /**
     * Reads banner slot 2, which is a different entry from getIsdBannerAdEnabled's slot-2 flag
     * key.
     */
    public String getIsdBannerAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner2Key, "");
    }

    /**
     * Reads native slot 12. It returns "" when the key is absent.
     */
    public String getNative12AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner12Key, "");
    }

    /**
     * Reads banner slot 3, written by saveBanner3AdId.
     */
    public String getStdBannerAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner3Key, "");
    }

    /**
     * Reads native slot 2, written by saveNative2AdId.
     */
    public String getCallerSettingsNativeAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner2Key, "");
    }

    /**
     * Reads banner slot 4. The slot-4 interstitial id is a separate key, returned by
     * getIsdInterstitialAdUnitId.
     */
    public String getRechargeSearchBannerAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner4Key, "");
    }

    /**
     * Reads native slot 3. The value is returned exactly as committed.
     */
    public String getLocationNativeAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner3Key, "");
    }

    /**
     * Reads banner slot 5, written by saveBanner5AdId.
     */
    public String getRechargePlanBannerAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner5Key, "");
    }

    /**
     * Reads native slot 4, written by saveNative4AdId.
     */
    public String getGpsNativeAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner4Key, "");
    }

    /**
     * Reads banner slot 6. Because the fallback is "", a caller that wants to tell "unset" apart
     * needs its own check.
     */
    public String getNetworkBannerAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner6Key, "");
    }

    /**
     * Reads native slot 5, which is separate from getNativeEnabled's slot-5 flag.
     */
    public String getNative5AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner5Key, "");
    }

    /**
     * Reads banner slot 7, written by saveBanner7AdId.
     */
    public String getBanner7AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner7Key, "");
    }

    /**
     * Reads native slot 6 and returns the stored string without loading anything.
     */
    public String loadNativeAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner6Key, "");
    }

    /**
     * Reads banner slot 8, not slot 1.
     */
    public String getBannerAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner8Key, "");
    }

    /**
     * Reads native slot 7 and returns the stored string without loading anything.
     */
    public String readNativeAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner7Key, "");
    }

    /**
     * Reads banner slot 9, written by saveBanner9AdId.
     */
    public String getExtraAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner9Key, "");
    }

    /**
     * Flag readers default to "true", so an unset or removed flag comes back as "true" and never
     * as "". Reads what saveBanner12Flag stores.
     */
    public String getBanner12Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean12Key, "true");
    }

    /**
     * Interstitial slot 10 flag. It returns "true" until saveInterstitial10Flag stores another
     * value.
     */
    public String getSimInfoInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean10Key, "true");
    }

    /**
     * The return type is String, not boolean, so callers compare text, and "true" here is a
     * literal fallback string.
     */
    public String getRechargeSearchInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean9Key, "true");
    }

    /**
     * Interstitial slot 8 flag. Reading never alters the stored value or creates the key.
     */
    public String getCameraInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean8Key, "true");
    }

    /**
     * Reads what saveInterstitial7AdId stores.
     */
    public String getLocationInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial7Key, "");
    }

    /**
     * Interstitial slot 7 flag. Either this flag or the slot-7 id can be set while the other is
     * still at its fallback.
     */
    public String getLocationInterstitialAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean7Key, "true");
    }

    /**
     * Reads what saveNative9AdId stores.
     */
    public String getNativeAdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner9Key, "");
    }

    /**
     * Reads interstitial slot 6, written by saveInterstitial6AdId.
     */
    public String getCallerSettingsInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial6Key, "");
    }


    /**
     * Example: saveInterstitial6Flag(ctx, "false") makes this return "false" right away, even
     * before the background write ends.
     */
    public String getCallerSettingsInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean6Key, "true");
    }

    /**
     * Interstitial slot 15 flag. No slot beyond 15 exists in this family.
     */
    public String getInterstitial15Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean15Key, "true");
    }

    /**
     * getString throws ClassCastException if this key holds a non-String value. Every writer in
     * this class stores Strings.
     */
    public String getInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean5Key, "true");
    }

    /**
     * Reads what saveInterstitial10AdId stores.
     */
    public String getSimInfoInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial10Key, "");
    }

    /**
     * Reads interstitial slot 3, written by saveInterstitial3AdId.
     */
    public String getThirdInterstitialId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial3Key, "");
    }

    /**
     * Interstitial slot 11 flag, returned without trimming or case change.
     */
    public String readShowInterstitialAd(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean11Key, "true");
    }

    /**
     * Reads interstitial slot 2, written by saveInterstitial2AdId.
     */
    public String getSecondInterstitialId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial2Key, "");
    }

    /**
     * Interstitial slot 12 flag. It falls back to "true", while the slot-12 id falls back to "".
     */
    public String getInterstitial12Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean12Key, "true");
    }

    /**
     * Interstitial slot 13 flag, written by saveInterstitial13Flag.
     */
    public String getInterstitial13Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean13Key, "true");
    }

    /**
     * Reads interstitial slot 12, not slot 1.
     */
    public String getFirstAdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial12Key, "");
    }

    /**
     * Interstitial slot 3 flag. It returns "true" while unset or after a null write.
     */
    public String getThirdInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean3Key, "true");
    }

    /**
     * Reads what saveInterstitial9AdId stores.
     */
    public String getRechargeSearchInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial9Key, "");
    }

    /**
     * Reads what saveInterstitial8AdId stores.
     */
    public String getCameraInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial8Key, "");
    }

    /**
     * Native slot 7 flag. It is a different key from the slot-8 flag that loadShowNativeAd
     * returns.
     */
    public String readShowNativeAd(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean7Key, "true");
    }

    /**
     * Reads interstitial slot 5. Example: after saveInterstitial5AdId(ctx, "q") it returns "q".
     */
    public String getInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial5Key, "");
    }

    /**
     * Banner slot 11 flag, written by saveBanner11Flag.
     */
    public String getBanner11Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean11Key, "true");
    }

    /**
     * Native slot 11 flag, written by saveNative11Flag.
     */
    public String getNative11Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean11Key, "true");
    }

    /**
     * Reads interstitial slot 4, written by saveInterstitial4AdId.
     */
    public String getIsdInterstitialAdUnitId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial4Key, "");
    }

    /**
     * Native slot 12 flag, written by saveNative12Flag.
     */
    public String getNative12Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean12Key, "true");
    }

    /**
     * Interstitial slot 2 flag, independent of getSecondInterstitialId's id.
     */
    public String getSecondInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean2Key, "true");
    }

    /**
     * Banner slot 4 flag. It keeps whatever text was last applied.
     */
    public String getRechargeSearchBannerEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean4Key, "true");
    }

    /**
     * Native slot 2 flag, independent of getCallerSettingsNativeAdUnitId's id.
     */
    public String getCallerSettingsNativeAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean2Key, "true");
    }

    /**
     * Native slot 8 flag. It only reads the string and shows nothing.
     */
    public String loadShowNativeAd(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean8Key, "true");
    }

    /**
     * Banner slot 2 flag, independent of getIsdBannerAdUnitId's id.
     */
    public String getIsdBannerAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean2Key, "true");
    }

    /**
     * Native slot 5 flag, written by saveNative5Flag.
     */
    public String getNativeEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean5Key, "true");
    }

    /**
     * Banner slot 3 flag, written by saveBanner3Flag.
     */
    public String getStdBannerEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean3Key, "true");
    }

    /**
     * Interstitial slot 4 flag, written by saveInterstitial4Flag.
     */
    public String getIsdInterstitialAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean4Key, "true");
    }

    /**
     * Interstitial slot 14 flag, written by saveInterstitial14Flag.
     */
    public String getInterstitial14Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean14Key, "true");
    }

    /**
     * Reads what saveInterstitial13AdId stores, the first interstitial entry beyond the twelve that banners and native
     * banners have.
     */
    public String getSecondAdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial13Key, "");
    }

    /**
     * Native slot 4 flag, independent of getGpsNativeAdUnitId's id.
     */
    public String getGpsNativeAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean4Key, "true");
    }

    /**
     * Reads interstitial slot 14, written by saveInterstitial14AdId.
     */
    public String getInterstitial14AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial14Key, "");
    }

    /**
     * Banner slot 6 flag, independent of getNetworkBannerAdUnitId's id.
     */
    public String getNetworkBannerEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean6Key, "true");
    }

    /**
     * Reads what saveInterstitial15AdId stores, the highest-numbered interstitial entry, 15.
     */
    public String getInterstitial15AdId(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial15Key, "");
    }

    /**
     * Native slot 6 flag. It returns the string and loads nothing.
     */
    public String loadNativeAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean6Key, "true");
    }

    /**
     * Native slot 10 flag, written by saveNative10Flag.
     */
    public String getNative10Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean10Key, "true");
    }

    /**
     * Reads what saveInterstitial1Flag stores, which is written with apply(), so the value is current even if the
     * disk write has not finished.
     */
    public String getFirstInterstitialEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean1Key, "true");
    }

    /**
     * Example: a fresh install gives "true". saveBanner1Flag(ctx, "false") then gives "false", and
     * saveBanner1Flag(ctx, null) removes the key and gives "true" again.
     */
    public String getAdsEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean1Key, "true");
    }

    /**
     * Native slot 1 flag. It can read "true" while getNativeAdUnitId still returns "".
     */
    public String getNativeAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean1Key, "true");
    }

    /**
     * Native slot 3 flag, independent of getLocationNativeAdUnitId's id.
     */
    public String getLocationNativeAdEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean3Key, "true");
    }

    /**
     * Banner slot 7 flag, written by saveBanner7Flag.
     */
    public String getBannerEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean7Key, "true");
    }

    /**
     * Banner slot 10 flag, independent of the slot-10 id returned by getBanner10AdId.
     */
    public String getAdFlag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean10Key, "true");
    }

    /**
     * Banner slot 9 flag, written by saveBanner9Flag.
     */
    public String getBanner9Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean9Key, "true");
    }

    /**
     * Banner slot 5 flag, independent of getRechargePlanBannerAdUnitId's id.
     */
    public String getRechargePlanBannerEnabled(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean5Key, "true");
    }

    /**
     * Banner slot 8 flag. It falls back to "true", while the slot-8 id returned by
     * getBannerAdUnitId falls back to "".
     */
    public String getBanner8Flag(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean8Key, "true");
    }
}
