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
 */
public class LocationPrefs {

    /**
     * Holds whichever SharedPreferences the last instance call fetched. Each method reassigns it
     * before use, so no method depends on an earlier call having set it. The static setters and
     * the flag readers use a local instead and leave it untouched.
     */
    SharedPreferences prefs;

    public void M0(Context context, String dashBoard1) {
        // Opening the file by the same name within one process returns the same cached instance,
        // so repeated lookups here all read and write one shared in-memory map.
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A null id removes the key instead of storing null, so the matching reader then falls
        // back to its "" default. Writing the same key again simply replaces the earlier value.
        editor.putString(LocationUtils.locationBanner1Key, dashBoard1);
        // commit() writes to disk before returning, and its boolean result is dropped here, so
        // callers get no signal if the disk write fails. The new value is visible to readers in
        // this process as soon as the call returns.
        editor.commit();
    }


    /**
     * Read back by N.
     */
    public void n1(Context context, String dashBoard2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial1Key, dashBoard2);
        editor.commit();
    }

    /**
     * Read back by o0.
     */
    public void O1(Context context, String dashBoard3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner1Key, dashBoard3);
        editor.commit();
    }

    /**
     * Read back by n.
     */
    public void N0(Context context, String banner10) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner10Key, banner10);
        editor.commit();
    }

    /**
     * Read back by O.
     */
    public void o1(Context context, String inters10) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial10Key, inters10);
        editor.commit();
    }

    /**
     * Read back by p0.
     */
    public void P1(Context context, String deshBan10) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner10Key, deshBan10);
        editor.commit();
    }

    /**
     * Read back by o.
     */
    public void O0(Context context, String banner11) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner11Key, banner11);
        editor.commit();
    }

    /**
     * Read back by P.
     */
    public void p1(Context context, String inters11) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial11Key, inters11);
        editor.commit();
    }

    /**
     * Read back by q0.
     */
    public void Q1(Context context, String deshBan11) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner11Key, deshBan11);
        editor.commit();
    }

    /**
     * Read back by p.
     */
    public void P0(Context context, String banner12) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner12Key, banner12);
        editor.commit();
    }

    /**
     * Read back by Q.
     */
    public void q1(Context context, String inters12) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial12Key, inters12);
        editor.commit();
    }

    /**
     * Read back by r0.
     */
    public void R1(Context context, String deshBan12) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner12Key, deshBan12);
        editor.commit();
    }

    /**
     * Read back by q.
     */
    public void Q0(Context context, String banner2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner2Key, banner2);
        editor.commit();
    }

    /**
     * Read back by R.
     */
    public void r1(Context context, String inters13) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial13Key, inters13);
        editor.commit();
    }

    /**
     * Read back by s0.
     */
    public void S1(Context context, String deshBan2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner2Key, deshBan2);
        editor.commit();
    }

    /**
     * Read back by r.
     */
    public void R0(Context context, String banner3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner3Key, banner3);
        editor.commit();
    }

    /**
     * Read back by S.
     */
    public void s1(Context context, String inters14) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial14Key, inters14);
        editor.commit();
    }

    /**
     * Read back by t0.
     */
    public void T1(Context context, String deshBan3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner3Key, deshBan3);
        editor.commit();
    }

    /**
     * Read back by s.
     */
    public void S0(Context context, String banner4) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner4Key, banner4);
        editor.commit();
    }

    /**
     * Read back by T.
     */
    public void t1(Context context, String inters15) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial15Key, inters15);
        editor.commit();
    }

    /**
     * Read back by u0.
     */
    public void U1(Context context, String deshBan4) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner4Key, deshBan4);
        editor.commit();
    }

    /**
     * Read back by t.
     */
    public void T0(Context context, String banner5) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner5Key, banner5);
        editor.commit();
    }

    /**
     * Read back by v0.
     */
    public void V1(Context context, String deshBan5) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner5Key, deshBan5);
        editor.commit();
    }

    /**
     * Read back by u.
     */
    public void U0(Context context, String banner6) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner6Key, banner6);
        editor.commit();
    }

    /**
     * Read back by w0.
     */
    public void W1(Context context, String deshBan6) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner6Key, deshBan6);
        editor.commit();
    }

    /**
     * Read back by v.
     */
    public void V0(Context context, String banner7) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner7Key, banner7);
        editor.commit();
    }

    /**
     * Read back by x0.
     */
    public void X1(Context context, String deshBan7) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner7Key, deshBan7);
        editor.commit();
    }

    /**
     * Read back by w.
     */
    public void W0(Context context, String banner8) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner8Key, banner8);
        editor.commit();
    }

    /**
     * Read back by y0.
     */
    public void Y1(Context context, String deshBan8) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner8Key, deshBan8);
        editor.commit();
    }

    /**
     * Read back by x.
     */
    public void X0(Context context, String banner9) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationBanner9Key, banner9);
        editor.commit();
    }

    /**
     * Read back by z0.
     */
    public void Z1(Context context, String deshBan9) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationNativeBanner9Key, deshBan9);
        editor.commit();
    }

    /**
     * Read back by U.
     */
    public void u1(Context context, String inters2) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial2Key, inters2);
        editor.commit();
    }

    /**
     * Read back by V.
     */
    public void v1(Context context, String inters3) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial3Key, inters3);
        editor.commit();
    }

    /**
     * Read back by W.
     */
    public void w1(Context context, String inters4) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial4Key, inters4);
        editor.commit();
    }

    /**
     * Read back by X.
     */
    public void x1(Context context, String inters5) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial5Key, inters5);
        editor.commit();
    }

    /**
     * Read back by Y.
     */
    public void y1(Context context, String inters6) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial6Key, inters6);
        editor.commit();
    }

    /**
     * Read back by Z.
     */
    public void z1(Context context, String inters7) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial7Key, inters7);
        editor.commit();
    }

    /**
     * Read back by a0.
     */
    public void A1(Context context, String inters8) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial8Key, inters8);
        editor.commit();
    }

    /**
     * Read back by b0.
     */
    public void B1(Context context, String inters9) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LocationUtils.locationInterstitial9Key, inters9);
        editor.commit();
    }

    /**
     * Returns "" both when the key was never written and after a null write removed it, so an
     * empty result cannot be told apart from an id stored as "". Reads the id that M0 stores.
     */
    public String m(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner1Key, "");
    }


    public String N(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial1Key, "");
    }

    public String o0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner1Key, "");
    }

    public String n0(Context context) {
        // Unlike the other id and flag readers in this class, this one neither opens nor updates
        // the prefs field. The value reads as "true" until N1 stores one, and it reads as "true"
        // again after a null write removes the key.
        return context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE).getString(LocationUtils.locationNativeBannerBoolean9Key, "true");
    }

    public String y0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner8Key, "");
    }

    /**
     * Flags are stored as strings, not booleans. Every flag reader uses getString, which throws
     * ClassCastException if the key was ever written with putBoolean, so writes to these keys must
     * stay putString.
     */
    public static void C0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean11Key, value);
        // apply() updates the in-memory map at once and finishes the disk write in the background,
        // so a reader called right after already sees the new value. Read back by c.
        editor.apply();
    }

    /**
     * Read back by f0.
     */
    public static void F1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean12Key, value);
        editor.apply();
    }

    /**
     * Read back by d.
     */
    public static void D0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean12Key, value);
        editor.apply();
    }

    /**
     * Read back by g0.
     */
    public static void G1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean2Key, value);
        editor.apply();
    }

    /**
     * Read back by I.
     */
    public static void i1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean5Key, value);
        editor.apply();
    }

    /**
     * Read back by D.
     */
    public static void d1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean14Key, value);
        editor.apply();
    }

    /**
     * Read back by K.
     */
    public static void k1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean7Key, value);
        editor.apply();
    }

    /**
     * Read back by M.
     */
    public static void m1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean9Key, value);
        editor.apply();
    }

    /**
     * Read back by B.
     */
    public static void b1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean12Key, value);
        editor.apply();
    }

    /**
     * Read back by L.
     */
    public static void l1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean8Key, value);
        editor.apply();
    }

    /**
     * Read back by b.
     */
    public static void B0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean10Key, value);
        editor.apply();
    }

    /**
     * Read back by k0.
     */
    public static void K1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean6Key, value);
        editor.apply();
    }

    /**
     * Read back by d0.
     */
    public static void D1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean10Key, value);
        editor.apply();
    }

    /**
     * Read back by G.
     */
    public static void g1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean3Key, value);
        editor.apply();
    }

    /**
     * Read back by i0.
     */
    public static void I1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean4Key, value);
        editor.apply();
    }

    /**
     * Read back by n0, which has the same "true" default as the other flag readers.
     */
    public static void N1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean9Key, value);
        editor.apply();
    }

    /**
     * Read back by A.
     */
    public static void a1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean11Key, value);
        editor.apply();
    }

    /**
     * Read back by h0.
     */
    public static void H1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean3Key, value);
        editor.apply();
    }

    /**
     * Read back by l0.
     */
    public static void L1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean7Key, value);
        editor.apply();
    }

    /**
     * Read back by H.
     */
    public static void h1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean4Key, value);
        editor.apply();
    }

    /**
     * Read back by C.
     */
    public static void c1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean13Key, value);
        editor.apply();
    }

    /**
     * Read back by a.
     */
    public static void A0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean1Key, value);
        editor.apply();
    }

    /**
     * Read back by y.
     */
    public static void Y0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean1Key, value);
        editor.apply();
    }

    /**
     * Read back by g.
     */
    public static void G0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean4Key, value);
        editor.apply();
    }

    /**
     * Read back by k.
     */
    public static void K0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean8Key, value);
        editor.apply();
    }

    /**
     * Read back by e0.
     */
    public static void E1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean11Key, value);
        editor.apply();
    }

    /**
     * Read back by J.
     */
    public static void j1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean6Key, value);
        editor.apply();
    }

    /**
     * Read back by e.
     */
    public static void E0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean2Key, value);
        editor.apply();
    }

    /**
     * Read back by z.
     */
    public static void Z0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean10Key, value);
        editor.apply();
    }

    /**
     * Read back by c0.
     */
    public static void C1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean1Key, value);
        editor.apply();
    }

    /**
     * Read back by f.
     */
    public static void F0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean3Key, value);
        editor.apply();
    }

    /**
     * Read back by h.
     */
    public static void H0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean5Key, value);
        editor.apply();
    }

    /**
     * Read back by i.
     */
    public static void I0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean6Key, value);
        editor.apply();
    }

    /**
     * Read back by j.
     */
    public static void J0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean7Key, value);
        editor.apply();
    }

    /**
     * Read back by j0.
     */
    public static void J1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean5Key, value);
        editor.apply();
    }

    /**
     * Read back by l.
     */
    public static void L0(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationBannerBoolean9Key, value);
        editor.apply();
    }

    /**
     * Read back by m0.
     */
    public static void M1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationNativeBannerBoolean8Key, value);
        editor.apply();
    }

    /**
     * Read back by E.
     */
    public static void e1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean15Key, value);
        editor.apply();
    }

    /**
     * Read back by F.
     */
    public static void f1(Context context, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LocationUtils.locationInterstitialBoolean2Key, value);
        editor.apply();
    }

    /**
     * Like every id reader here, this returns "" rather than null when nothing is stored. Reads
     * what N0 stores.
     */
    public String n(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner10Key, "");
    }

    public String o(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner11Key, "");
    }

    public String p0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner10Key, "");
    }

    public String p(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner12Key, "");
    }

    public String P(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial11Key, "");
    }

    public String q0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner11Key, "");
    }

    public String q(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner2Key, "");
    }

    public String r0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner12Key, "");
    }

    public String r(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner3Key, "");
    }

    public String s0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner2Key, "");
    }

    public String s(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner4Key, "");
    }

    public String t0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner3Key, "");
    }

    public String t(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner5Key, "");
    }

    public String u0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner4Key, "");
    }

    public String u(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner6Key, "");
    }

    public String v0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner5Key, "");
    }

    public String v(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner7Key, "");
    }

    public String w0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner6Key, "");
    }

    public String w(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner8Key, "");
    }

    public String x0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner7Key, "");
    }

    public String x(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationBanner9Key, "");
    }

    /**
     * Flag readers default to "true", so an unset or removed flag comes back as "true" and never
     * as "". Reads what D0 stores.
     */
    public String d(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean12Key, "true");
    }

    public String z(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean10Key, "true");
    }

    public String M(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean9Key, "true");
    }

    public String L(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean8Key, "true");
    }

    /**
     * Reads what z1 stores.
     */
    public String Z(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial7Key, "");
    }

    public String K(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean7Key, "true");
    }

    /**
     * Reads what Z1 stores.
     */
    public String z0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationNativeBanner9Key, "");
    }

    public String Y(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial6Key, "");
    }


    public String J(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean6Key, "true");
    }

    public String E(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean15Key, "true");
    }

    public String I(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean5Key, "true");
    }

    /**
     * Reads what o1 stores.
     */
    public String O(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial10Key, "");
    }

    public String V(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial3Key, "");
    }

    public String A(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean11Key, "true");
    }

    public String U(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial2Key, "");
    }

    public String B(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean12Key, "true");
    }

    public String C(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean13Key, "true");
    }

    public String Q(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial12Key, "");
    }

    public String G(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean3Key, "true");
    }

    /**
     * Reads what B1 stores.
     */
    public String b0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial9Key, "");
    }

    /**
     * Reads what A1 stores.
     */
    public String a0(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial8Key, "");
    }

    public String l0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean7Key, "true");
    }

    public String X(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial5Key, "");
    }

    public String c(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean11Key, "true");
    }

    public String e0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean11Key, "true");
    }

    public String W(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial4Key, "");
    }

    public String f0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean12Key, "true");
    }

    public String F(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean2Key, "true");
    }

    public String g(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean4Key, "true");
    }

    public String g0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean2Key, "true");
    }

    public String m0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean8Key, "true");
    }

    public String e(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean2Key, "true");
    }

    public String j0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean5Key, "true");
    }

    public String f(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean3Key, "true");
    }

    public String H(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean4Key, "true");
    }

    public String D(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean14Key, "true");
    }

    /**
     * Reads what r1 stores, the first interstitial entry beyond the twelve that banners and native
     * banners have.
     */
    public String R(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial13Key, "");
    }

    public String i0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean4Key, "true");
    }

    public String S(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial14Key, "");
    }

    public String i(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean6Key, "true");
    }

    /**
     * Reads what t1 stores, the highest-numbered interstitial entry, 15.
     */
    public String T(Context context) {
        prefs = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return prefs.getString(LocationUtils.locationInterstitial15Key, "");
    }

    public String k0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean6Key, "true");
    }

    public String d0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean10Key, "true");
    }

    /**
     * Reads what Y0 stores, which is written with apply(), so the value is current even if the
     * disk write has not finished.
     */
    public String y(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationInterstitialBoolean1Key, "true");
    }

    public String a(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean1Key, "true");
    }

    public String c0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean1Key, "true");
    }

    public String h0(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationNativeBannerBoolean3Key, "true");
    }

    public String j(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean7Key, "true");
    }

    public String b(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean10Key, "true");
    }

    public String l(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean9Key, "true");
    }

    public String h(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean5Key, "true");
    }

    public String k(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        return sharedPreferences.getString(LocationUtils.locationBannerBoolean8Key, "true");
    }
}
