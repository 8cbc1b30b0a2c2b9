/*
 * Holds the key strings shared by the app's preference files and JSON parsing, a large set of
 * static mutable fields that screens fill with ad unit ids and their "true"/"false" flags, and a
 * few static helpers. The fields are process-wide shared state: every screen reads and writes the
 * same static copies, and any field not yet assigned is null. The helpers check the installer
 * package and network reachability, and store flags in the "Live_Mobile_Location" preferences file
 * through saveBoolean and getSavedBoolean. Two dialogs drive a Dexter permission flow:
 * showPermissionDialog answers a rationale with the request's token, and
 * showPermissionDeniedDialog routes the user to the app's system settings page.
 */
package app.location;

import com.karumi.dexter.PermissionToken;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import sparking.mobile.location.lions.llc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationUtils {

    /**
     * Key names are plain public, non-final statics, so any class can reassign one at run time and
     * every later reader sees the new string.
     */
    public static String networkNameKey = "Network_Name";
    /**
     * Names of separate SharedPreferences files, one per feature screen; renaming any of them
     * makes values stored under the old name unreachable.
     */
    public static String ringPhonePrefName = "RingPhonePref";
    public static String flashPhonePrefName = "FlashPhonePref";
    public static String songPrefName = "SongPref";
    public static String flashSeekPrefName = "FlashSeekPref";
    public static String locationPrefName = "LocationPref";
    /**
     * Field names used when reading and writing country and network records; each string must
     * match the stored or received data exactly, including case.
     */
    public static String countryIdKey = "CountryID";
    public static String countryKey = "Country";
    public static String networkNameJsonKey = "NetworkName";
    public static String codesKey = "Codes";
    /**
     * idKey and idKeyAlt hold the same "id" string, and so do networkNameJsonKey and
     * networkNameLabelKey; they are separate fields, so changing one does not change its twin.
     */
    public static String idKey = "id";
    public static String countryIdFieldKey = "countryId";
    /**
     * Used exactly as spelled, since the string must match the data key it reads.
     */
    public static String courtryIdKey = "CourtryId";
    public static String countryNameKey = "Countryname";
    public static String networkNameLabelKey = "NetworkName";
    public static String idKeyAlt = "id";
    public static String networkIdKey = "NetworkId";
    public static String idUpperKey = "ID";
    public static String functionsKey = "Functions";
    public static String favoriteKey = "Favorite";
    /**
     * Defaults to false until some caller sets it.
     */
    public static boolean locationPermissionFlag;
    public static String locationValue;
    /**
     * Slot 1 of the numbered ad slots: a banner, an interstitial and a native banner key, with a
     * matching boolean key for each below.
     */
    public static String locationBanner1Key = "LocationBanner1";
    public static String locationInterstitial1Key = "LocationIntrestial1";
    public static String locationNativeBanner1Key = "LocationNativeBanner1";
    /**
     * Boolean keys for slot 1 sit beside its unit keys, while the boolean keys for later slots are
     * grouped together further down.
     */
    public static String locationBannerBoolean1Key = "LocationBannerBoolean1";
    public static String locationInterstitialBoolean1Key = "LocationIntrestialBoolean1";
    public static String locationNativeBannerBoolean1Key = "LocationNativeBannerBoolean1";
    /**
     * Slot 1 has six value holders, where slots 2 to 12 have nine; all start as null.
     */
    public static String location1Value1;
    public static String location1Value2;
    public static String location1Value3;
    public static String location1Value4;
    public static String location1Value5;
    public static String location1Value6;
    /**
     * Slots 2 to 12 repeat one pattern: three unit keys with the slot number appended, then nine
     * value holders, so slot 7's interstitial key is "LocationIntrestial7".
     */
    public static String locationBanner2Key = "LocationBanner2";
    public static String locationInterstitial2Key = "LocationIntrestial2";
    public static String locationNativeBanner2Key = "LocationNativeBanner2";
    public static String location2Value1;
    public static String location2Value2;
    public static String location2Value3;
    public static String location2Value4;
    public static String location2Value5;
    public static String location2Value6;
    public static String location2Value7;
    public static String location2Value8;
    public static String location2Value9;
    public static String locationBanner3Key = "LocationBanner3";
    public static String locationInterstitial3Key = "LocationIntrestial3";
    public static String locationNativeBanner3Key = "LocationNativeBanner3";
    public static String location3Value1;
    public static String location3Value2;
    public static String location3Value3;
    public static String location3Value4;
    public static String location3Value5;
    public static String location3Value6;
    public static String location3Value7;
    public static String location3Value8;
    public static String location3Value9;
    public static String locationBanner4Key = "LocationBanner4";
    public static String locationInterstitial4Key = "LocationIntrestial4";
    public static String locationNativeBanner4Key = "LocationNativeBanner4";
    public static String location4Value1;
    public static String location4Value2;
    public static String location4Value3;
    public static String location4Value4;
    public static String location4Value5;
    public static String location4Value6;
    public static String location4Value7;
    public static String location4Value8;
    public static String location4Value9;
    public static String locationBanner5Key = "LocationBanner5";
    public static String locationInterstitial5Key = "LocationIntrestial5";
    public static String locationNativeBanner5Key = "LocationNativeBanner5";
    public static String location5Value1;
    public static String location5Value2;
    public static String location5Value3;
    public static String location5Value4;
    public static String location5Value5;
    public static String location5Value6;
    public static String location5Value7;
    public static String location5Value8;
    public static String location5Value9;
    public static String locationBanner6Key = "LocationBanner6";
    public static String locationInterstitial6Key = "LocationIntrestial6";
    public static String locationNativeBanner6Key = "LocationNativeBanner6";
    public static String location6Value1;
    public static String location6Value2;
    public static String location6Value3;
    public static String location6Value4;
    public static String location6Value5;
    public static String location6Value6;
    public static String location6Value7;
    public static String location6Value8;
    public static String location6Value9;
    public static String locationBanner7Key = "LocationBanner7";
    public static String locationInterstitial7Key = "LocationIntrestial7";
    public static String locationNativeBanner7Key = "LocationNativeBanner7";
    public static String location7Value1;
    public static String location7Value2;
    public static String location7Value3;
    public static String location7Value4;
    public static String location7Value5;
    public static String location7Value6;
    public static String location7Value7;
    public static String location7Value8;
    public static String location7Value9;
    public static String locationBanner8Key = "LocationBanner8";
    public static String locationInterstitial8Key = "LocationIntrestial8";
    public static String locationNativeBanner8Key = "LocationNativeBanner8";
    public static String location8Value1;
    public static String location8Value2;
    public static String location8Value3;
    public static String location8Value4;
    public static String location8Value5;
    public static String location8Value6;
    public static String location8Value7;
    public static String location8Value8;
    public static String location8Value9;
    public static String locationBanner9Key = "LocationBanner9";
    public static String locationInterstitial9Key = "LocationIntrestial9";
    public static String locationNativeBanner9Key = "LocationNativeBanner9";
    public static String location9Value1;
    public static String location9Value2;
    public static String location9Value3;
    public static String location9Value4;
    public static String location9Value5;
    public static String location9Value6;
    public static String location9Value7;
    public static String location9Value8;
    public static String location9Value9;
    public static String locationBanner10Key = "LocationBanner10";
    public static String locationInterstitial10Key = "LocationIntrestial10";
    public static String locationNativeBanner10Key = "LocationNativeBanner10";
    public static String location10Value1;
    public static String location10Value2;
    public static String location10Value3;
    public static String location10Value4;
    public static String location10Value5;
    public static String location10Value6;
    public static String location10Value7;
    public static String location10Value8;
    public static String location10Value9;
    public static String locationBanner11Key = "LocationBanner11";
    public static String locationInterstitial11Key = "LocationIntrestial11";
    public static String locationNativeBanner11Key = "LocationNativeBanner11";
    public static String location11Value1;
    public static String location11Value2;
    public static String location11Value3;
    public static String location11Value4;
    public static String location11Value5;
    public static String location11Value6;
    public static String location11Value7;
    public static String location11Value8;
    public static String location11Value9;
    public static String locationBanner12Key = "LocationBanner12";
    public static String locationInterstitial12Key = "LocationIntrestial12";
    public static String locationNativeBanner12Key = "LocationNativeBanner12";
    public static String location12Value1;
    public static String location12Value2;
    public static String location12Value3;
    public static String location12Value4;
    public static String location12Value5;
    public static String location12Value6;
    public static String location12Value7;
    public static String location12Value8;
    public static String location12Value9;
    /**
     * Slots 13 and 14 have only an interstitial key and three value holders, with no banner or
     * native keys.
     */
    public static String locationInterstitial13Key = "LocationIntrestial13";
    public static String location13Value1;
    public static String location13Value2;
    public static String location13Value3;
    public static String locationInterstitial14Key = "LocationIntrestial14";
    public static String location14Value1;
    public static String location14Value2;
    public static String location14Value3;
    /**
     * Slot 15 likewise has only an interstitial key; its three value holders are declared after
     * prefsName.
     */
    public static String locationInterstitial15Key = "LocationIntrestial15";
    /**
     * Flag keys of slots 2 to 15, spelled as slot 1's.
     */
    public static String locationBannerBoolean2Key = "LocationBannerBoolean2";
    public static String locationBannerBoolean3Key = "LocationBannerBoolean3";
    public static String locationBannerBoolean4Key = "LocationBannerBoolean4";
    public static String locationBannerBoolean5Key = "LocationBannerBoolean5";
    public static String locationBannerBoolean6Key = "LocationBannerBoolean6";
    public static String locationBannerBoolean7Key = "LocationBannerBoolean7";
    public static String locationBannerBoolean8Key = "LocationBannerBoolean8";
    public static String locationBannerBoolean9Key = "LocationBannerBoolean9";
    public static String locationBannerBoolean10Key = "LocationBannerBoolean10";
    public static String locationBannerBoolean11Key = "LocationBannerBoolean11";
    public static String locationBannerBoolean12Key = "LocationBannerBoolean12";
    public static String locationInterstitialBoolean2Key = "LocationIntrestialBoolean2";
    public static String locationInterstitialBoolean3Key = "LocationIntrestialBoolean3";
    public static String locationInterstitialBoolean4Key = "LocationIntrestialBoolean4";
    public static String locationInterstitialBoolean5Key = "LocationIntrestialBoolean5";
    public static String locationInterstitialBoolean6Key = "LocationIntrestialBoolean6";
    public static String locationInterstitialBoolean7Key = "LocationIntrestialBoolean7";
    public static String locationInterstitialBoolean8Key = "LocationIntrestialBoolean8";
    public static String locationInterstitialBoolean9Key = "LocationIntrestialBoolean9";
    public static String locationInterstitialBoolean10Key = "LocationIntrestialBoolean10";
    public static String locationInterstitialBoolean11Key = "LocationIntrestialBoolean11";
    public static String locationInterstitialBoolean12Key = "LocationIntrestialBoolean12";
    public static String locationInterstitialBoolean13Key = "LocationIntrestialBoolean13";
    public static String locationInterstitialBoolean14Key = "LocationIntrestialBoolean14";
    public static String locationInterstitialBoolean15Key = "LocationIntrestialBoolean15";
    public static String locationNativeBannerBoolean2Key = "LocationNativeBannerBoolean2";
    public static String locationNativeBannerBoolean3Key = "LocationNativeBannerBoolean3";
    public static String locationNativeBannerBoolean4Key = "LocationNativeBannerBoolean4";
    public static String locationNativeBannerBoolean5Key = "LocationNativeBannerBoolean5";
    public static String locationNativeBannerBoolean6Key = "LocationNativeBannerBoolean6";
    public static String locationNativeBannerBoolean7Key = "LocationNativeBannerBoolean7";
    public static String locationNativeBannerBoolean8Key = "LocationNativeBannerBoolean8";
    public static String locationNativeBannerBoolean9Key = "LocationNativeBannerBoolean9";
    public static String locationNativeBannerBoolean10Key = "LocationNativeBannerBoolean10";
    public static String locationNativeBannerBoolean11Key = "LocationNativeBannerBoolean11";
    public static String locationNativeBannerBoolean12Key = "LocationNativeBannerBoolean12";

    /**
     * The ad unit id and "true"/"false" flag each screen last read from LocationPrefs (the
     * slot of each reader is in LocationPrefs' class comment); null until a screen reads them.
     */
    public static String adUnitId;
    public static String adsEnabled;
    public static String ringtoneAdUnitId;
    public static String ringtoneAdsEnabled;
    public static String bannerAdUnitId;
    public static String bannerEnabled;
    public static String bannerAdFlag;
    public static String nativeAdUnitId;
    public static String nativeAdEnabled;
    public static String nativeEnabled;
    public static String showNativeAd;
    public static String firstInterstitialId;
    public static String firstInterstitialEnabled;
    public static String secondInterstitialId;
    public static String secondInterstitialEnabled;
    public static String thirdInterstitialId;
    public static String thirdInterstitialEnabled;
    public static String isdBannerAdUnitId;
    public static String isdBannerAdEnabled;
    public static String isdInterstitialAdUnitId;
    public static String isdInterstitialAdEnabled;
    public static String stdBannerAdUnitId;
    public static String stdBannerEnabled;
    public static String interstitialAdUnitId;
    public static String interstitialEnabled;
    public static String callerSettingsNativeAdUnitId;
    public static String callerSettingsNativeAdEnabled;
    public static String callerSettingsInterstitialAdUnitId;
    public static String callerSettingsInterstitialEnabled;
    public static String locationInterstitialAdUnitId;
    public static String locationInterstitialAdEnabled;
    public static String locationNativeAdUnitId;
    public static String locationNativeAdEnabled;
    public static String gpsNativeAdUnitId;
    public static String gpsNativeAdEnabled;
    public static String cameraInterstitialAdUnitId;
    public static String cameraInterstitialEnabled;
    public static String rechargeSearchBannerAdUnitId;
    public static String rechargeSearchBannerEnabled;
    public static String rechargeSearchInterstitialAdUnitId;
    public static String rechargeSearchInterstitialEnabled;
    public static String rechargePlanBannerAdUnitId;
    public static String rechargePlanBannerEnabled;
    public static String simInfoInterstitialAdUnitId;
    public static String simInfoInterstitialEnabled;
    public static String networkBannerAdUnitId;
    public static String networkBannerEnabled;
    public static String showInterstitialAd;

    /** Preferences file of the voice navigation screen. */
    public static String prefsName = "VoiceNavigationPref";
    /**
     * Value holders for slot 15, null until assigned.
     */
    public static String location15Value1;
    public static String location15Value2;
    public static String location15Value3;

    /**
     * Returns true only when the package manager reports one of the two listed installer packages
     * for this app.
     */
    public static boolean isInstalledFromStore(Context context) {
        final String vending = "com.android.vending";
        final String googleSystemUpdate = "com.google.android.feedback";
        // Wrapped in an ArrayList so contains can be used; the list holds exactly two entries.
        List<String> list = new ArrayList<String>(Arrays.asList(vending, googleSystemUpdate));
        // getInstallerPackageName can return null, for example for a package installed without an
        // installer app, and that case is handled on the next line.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // The null check comes first, so an unknown installer gives false instead of a lookup on
        // null.
        return installer != null && list.contains(installer);
    }

    /**
     * Reads from the same "Live_Mobile_Location" file that saveBoolean writes. A key that was
     * never saved reads as false.
     */
    public static boolean getSavedBoolean(String key, Context context) {
        return context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Reports whether the currently active network claims internet capability; it does not prove
     * that a server can actually be reached.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNetwork = false;
        // API 23 and later use getActiveNetwork and capabilities; older devices take the
        // NetworkInfo branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no active network this is null, and getNetworkCapabilities then returns null,
            // so the result stays false.
            Network network = connMgr.getActiveNetwork();
            NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
            if (capabilities != null) {
                // NET_CAPABILITY_INTERNET means the network is meant to reach the internet, not
                // that the connection has been validated.
                hasNetwork = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        } else {
            // On older devices all three conditions must hold: some network info exists, it is
            // available, and it is connected.
            if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()
                    && connMgr.getActiveNetworkInfo().isConnected()) {
                hasNetwork = true;
            }
        }
        return hasNetwork;
    }

    /**
     * Positive-button handler of the denied dialog: closes it first, then opens the system page
     * for this app.
     */
    private static void onGotoSettingsClick(Activity activity, DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings(activity);
    }

    /**
     * Negative-button handler: only closes the dialog and does nothing else.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant permissions
     * by hand.
     */
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from this app's own package name, the form the app-details
        // settings action expects.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 101 comes back to the activity's onActivityResult when the user returns
        // from settings.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Writes to the same "Live_Mobile_Location" file that getSavedBoolean reads, so a key saved
     * here is read back through that method.
     */
    public static void saveBoolean(String key, boolean value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Live_Mobile_Location", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // apply writes asynchronously, but the in-memory value is updated at once, so an immediate
        // getSavedBoolean call already sees the new value.
        editor.apply();
    }

    /**
     * Meant for Dexter's rationale callback: the token must be answered, continuing or cancelling
     * the pending permission request.
     */
    public static void showPermissionDialog(Activity activity, final PermissionToken token) {
        new AlertDialog.Builder(activity).setMessage(R.string.MSG_ASK_PERMISSION)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.cancelPermissionRequest();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        token.continuePermissionRequest();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        token.cancelPermissionRequest();
                    }
                })
                .show();
    }

    /**
     * Shown once permissions are denied: offers a route to app settings or a plain cancel, and
     * gives no result back to the caller.
     */
    public static void showPermissionDeniedDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permissions to use this feature. You can grant them in app settings.");
        // The lambda captures activity so the handler can launch settings from it.
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> onGotoSettingsClick(activity, dialog, which));
        // Cancel only closes the dialog; the permission state is left unchanged.
        builder.setNegativeButton("Cancel", (dialog, which) -> onCancelClick(dialog, which));
        builder.show();
    }
}
