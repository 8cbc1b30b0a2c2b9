/*
 * Shows a home screen of feature tiles, and each tile's click listener, bound in onCreate, opens
 * another screen. Some tiles first ask for a runtime permission with request code 100, 101 or 102,
 * and onRequestPermissionsResult uses the flags openContactsOnGrant and openLocationOnGrant to
 * pick the screen to open. At start-up a call-permission request runs; a grant shows the
 * write-settings dialog, and onActivityResult then chains on to the overlay-permission page. The
 * SIM tile first downloads a database file with PRDownloader behind a progress dialog. When the
 * network is up and the saved "DOWNLOAD_STORE" flag is true, a native ad is loaded and onResume
 * refreshes the interstitial settings held in static fields of LocationUtils and App.
 */
package sparking.mobile.location.lions.llc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.MultiplePermissionsReport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.BrileToActivity;
import sparking.mobile.location.lions.llc.locationalarm.LocationHistoryActivity;
import sparking.mobile.location.lions.llc.rechargeplan.SearchRechargePlanActivity;

/**
 * Turns off lint's NewApi check for the whole class, so calls above the minimum SDK are not
 * flagged at build time; the Build.VERSION.SDK_INT tests inside the methods decide at run time
 * which branch a device takes.
 */
@SuppressLint({"NewApi"})
public class Photo_HomeActivity extends AppCompatActivity {
    // Set in onCreate and used only there, to log one "select_content" event with an empty bundle.
    private FirebaseAnalytics analytics;
    RelativeLayout clapToFindLayout;
    RelativeLayout compassLayout;
    RelativeLayout brileToLayout;
    // Editor from the preferences field, created in onCreate; the contacts notes dialog writes the
    // "inContactDialog" flag through it.
    SharedPreferences.Editor editor;
    // File name of the SIM database inside databasePath; whether this file exists decides if the
    // SIM tile downloads first or opens its screen at once.
    private String databaseName = "CardInformation.db";
    // Id handed to PRDownloader.getStatus and PRDownloader.pause in openSimInformation.
    private int downloadId = 0;
    // Filled on each SIM tile tap with the app's data directory plus "/databases/", the download
    // target folder.
    private String databasePath = "";
    // Copy of the "inContactDialog" preference, read again on every contacts tile tap, so it only
    // reflects what was last read.
    boolean inContactDialogShown;
    // Replaced by every showProgressDialog call; the download listener dismisses whichever dialog
    // was assigned last.
    private Dialog progressDialog;
    // Text view inside progressDialog that the download progress callback updates.
    private TextView progressText;
    // Last native ad delivered to the loader callback, kept so onDestroy can destroy it.
    private NativeAd nativeAd;
    // Source of the ad unit ids and the "true"/other enabled strings that onCreate and onResume
    // copy into LocationUtils.
    private LocationPrefs settingsHelper = new LocationPrefs();
    RelativeLayout rateLayout;
    RelativeLayout contactsLayout;
    RelativeLayout callBlockLayout;
    RelativeLayout stdCodesLayout;
    RelativeLayout locationLayout;
    RelativeLayout simLayout;
    RelativeLayout rechargePlanLayout;
    RelativeLayout voiceNavigationLayout;
    RelativeLayout locationAlarmLayout;
    /** When true a granted contacts permission opens all contacts, otherwise the call block screen. */
    boolean openContactsOnGrant;
    // After a location grant (code 102), true calls onLocationPermissionGranted and false opens
    // the location screen; the location tile sets it to false before asking.
    boolean openLocationOnGrant;
    // Default shared preferences of the app, holding the "inContactDialog" flag.
    SharedPreferences preferences;
    // Hidden in onCreate, but it is still given a click listener that runs onBackPressed.
    ImageView backButton;
    ImageView privacyButton;
    // These three ad views are looked up only inside onCreate's network and DOWNLOAD_STORE branch,
    // which is also the only place loadNativeAd is called, so the load callback finds them bound.
    CardView nativeAdCard;
    LinearLayout nativeAdContainer;
    RelativeLayout adsBottomLayout;

    // Reached from the location alarm tile when the GPS provider is off; the dialog can't be
    // dismissed by back or an outside tap, only by its two buttons.
    private void showEnableGpsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setMessage("Your GPS disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Request code 2 is its own, so the return from here skips the overlay branch
                // of onActivityResult.
                Photo_HomeActivity.this.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "No" only closes the dialog, so the location history screen is not opened.
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    // Called directly when contacts permission is already held, or from case 100 of
    // onRequestPermissionsResult when openContactsOnGrant is false.
    protected void openCallBlock() {
        startActivity(new Intent(this, Photo_Contact_BlockActivity.class));
    }

    // Called only after both call permissions are granted (case 100 path for code 101); before
    // Android M there is no write-settings grant, so nothing happens there.
    public void checkWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            showWriteSettingsDialog();
        }
    }

    /** Tries to add and remove an overlay window to find out whether overlays are allowed. */
    public static boolean canDrawOverlay(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }
            // A blank view sized 0 by 0 serves only as the probe window; the user never sees it.
            View view = new View(context);
            // The overlay window type depends on the version: TYPE_APPLICATION_OVERLAY from
            // Android O, TYPE_SYSTEM_ALERT below it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            view.setLayoutParams(params);
            // addView throws when the window manager refuses the overlay; the catch turns that
            // into false.
            windowManager.addView(view, params);
            // The window is removed straight away, so a successful probe leaves nothing on screen.
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // A return of true means both permissions are already held. A return of false means a request
    // with code 101 is pending, and its answer arrives later in onRequestPermissionsResult.
    private boolean checkCallPermissions() {
        // Runs from onCreate on Android M and up, and from the OK button of the call rationale
        // dialog.
        int readPhoneState = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
        int callPhone = ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE");
        // Only permissions still missing go into the request. For example, if READ_PHONE_STATE is
        // held and CALL_PHONE is not, the request array is just ["android.permission.CALL_PHONE"].
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.READ_PHONE_STATE");
        }
        if (callPhone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.CALL_PHONE");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
        return false;
    }

    // Returns true when READ_CONTACTS is held. Otherwise it sends a request with code 100 and
    // returns false, and case 100 of onRequestPermissionsResult then opens the screen picked by
    // openContactsOnGrant.
    private boolean checkContactsPermission() {
        int readContacts = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.READ_CONTACTS");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
        return false;
    }

    // Same pattern for coarse and fine location: true when both are held, otherwise a request with
    // code 102 goes out for the missing ones and false is returned.
    private boolean checkLocationPermissions() {
        int accessCoarseLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
        int accessFineLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 102);
        return false;
    }

    /** Opens the SIM information screen, downloading its database first when it is missing. */
    private void openSimInformation() {
        // Rebuilt on every tap from the app's data directory, so it follows that directory rather
        // than a fixed path.
        this.databasePath = getApplicationInfo().dataDir + "/databases/";
        // When the file is already present, all the download code is skipped and the SIM screen
        // opens directly at the end of the method.
        if (!new File(this.databasePath + this.databaseName).exists()) {
            // The dialog is shown before the status check, so a tap that only pauses a running
            // download still puts up a new progress dialog.
            showProgressDialog("Please wait..");
            // When the status for downloadId equals RUNNING, this tap pauses that download and
            // returns without starting a second download.
            if (Status.RUNNING == PRDownloader.getStatus(this.downloadId)) {
                PRDownloader.pause(this.downloadId);
                return;
            }
            // The source address comes from PhotoSplashActivity.stringPhotoJNISIMData(), and the
            // file is saved as databasePath + databaseName, the same path the existence check
            // looks at.
            PRDownloader.download(PhotoSplashActivity.stringPhotoJNISIMData(), databasePath, databaseName).build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public void onStartOrResume() {}
            }).setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {
                }
            }).setOnCancelListener(new OnCancelListener() {
            }).setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                    // The percentage uses long arithmetic: 300 of 1200 bytes gives 300 * 100 /
                    // 1200 = 25. Values of 99 and above are never written, so the text stops at 98
                    // % until the completion callback dismisses the dialog.
                    Long progressPercent = progress.currentBytes * 100L / progress.totalBytes;
                    // The null check guards progress callbacks that might arrive before
                    // progressText is bound.
                    if (progressPercent < 99L && Photo_HomeActivity.this.progressText != null) {
                        Photo_HomeActivity.this.progressText.setText("Please wait.." + progressPercent + " %");
                    }
                }
            }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // On completion the file now exists, so later taps open the SIM screen without
                    // downloading again.
                    progressDialog.dismiss();
                    startActivity(new Intent(Photo_HomeActivity.this, Photo_SimInformationActivity.class));
                }

                @Override
                public void onError(Error error) {
                    // On error the dialog closes and a toast appears; the file check fails again
                    // on the next tap, which starts a new download.
                    progressDialog.dismiss();
                    Toast.makeText(Photo_HomeActivity.this, "Download failed, please try again", Toast.LENGTH_SHORT).show();
                }
            });
            // Returns here because the SIM screen is opened from the completion callback, not by
            // this call.
            return;
        }
        // Reached only when the database file already exists.
        startActivity(new Intent(this, Photo_SimInformationActivity.class));
    }

    // Both buttons share one listener, and the dialog can't be dismissed except by a button, so
    // the listener must tell OK from Cancel by its which argument (BUTTON_POSITIVE or
    // BUTTON_NEGATIVE).
    private void showMessageOKCancel(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(msg).setCancelable(false).setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create().show();
    }

    // Registers each asset view with the NativeAdView before filling it, and calls setNativeAd
    // last, after all assets are registered and set.
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Missing body, call-to-action and advertiser fields become INVISIBLE and keep their
        // layout space, while a missing icon is GONE and gives its space up.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    // Called only from onCreate, right after LocationUtils.nativeAdUnitId is set from
    // settingsHelper, which is the unit id the builder reads.
    private void loadNativeAd() {
        // The initialization callback is empty, so the ad load below does not wait for it to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, LocationUtils.nativeAdUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // The ad card and bottom area are made visible only once an ad arrives.
                Photo_HomeActivity.this.adsBottomLayout.setVisibility(View.VISIBLE);
                Photo_HomeActivity.this.nativeAdCard.setVisibility(View.VISIBLE);
                Photo_HomeActivity.this.nativeAd = unifiedNativeAd;
                // A fresh ad view is inflated for each loaded ad, and removeAllViews clears the
                // container first, so only the newest ad is shown.
                NativeAdView adView = (NativeAdView) Photo_HomeActivity.this.getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_small, null);
                Photo_HomeActivity.this.populateAdView(unifiedNativeAd, adView);
                Photo_HomeActivity.this.nativeAdContainer.removeAllViews();
                Photo_HomeActivity.this.nativeAdContainer.addView(adView);
            }
        });
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1).setVideoOptions(videoOptions).build());
        // The AdListener overrides nothing, so a failed load changes no view.
        adLoaderBuilder.withAdListener(new AdListener() {
        }).build().loadAd(new AdRequest.Builder().build());
    }

    // The dialog cannot be cancelled, so it stays up until the download's listener dismisses it,
    // when the download completes or fails. Each call creates a new dialog and rebinds
    // progressText to it.
    private void showProgressDialog(String msg) {
        // The window calls below run on the new dialog; its content comes from
        // R.layout.dialog_progress, whose tv_text view becomes progressText.
        this.progressDialog = new Dialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.setContentView(R.layout.dialog_progress);
        this.progressText = this.progressDialog.findViewById(R.id.tv_text);
        this.progressText.setMaxEms(100);
        this.progressText.setText(msg);
        this.progressDialog.show();
        // The transparent background is set after show, on the same window, so only the layout's
        // own drawing stays visible.
        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    // The contacts screen starts first, and when the saved "DOWNLOAD_STORE" flag is true an
    // interstitial from App is shown as well.
    protected void openAllContacts() {
        startActivity(new Intent(getApplicationContext(), Photo_All_ContactsActivity.class));
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            App.showContactsInterstitial(this);
        }
    }

    // Empty here; case 102 of onRequestPermissionsResult calls it when openLocationOnGrant is
    // true.
    protected void onLocationPermissionGranted() {
    }

    // Called straight from the location tile when permission is held, or from case 102 once both
    // location permissions are granted.
    protected void openLocation() {
        startActivity(new Intent(getApplicationContext(), Photo_LocationActivity.class));
    }

    // The dialog uses the overlay title and text but leads to the write-settings page. It has only
    // a positive button and can't be cancelled, so Allow is the only way out.
    public void showWriteSettingsDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.draw_overlay_permission_dialog_content).setCancelable(false).setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The permission is checked again at click time, so a grant made elsewhere in the
                // meantime skips the settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(Photo_HomeActivity.this)) {
                    Photo_HomeActivity.this.openWriteSettings();
                }
            }
        });
        androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setTitle(R.string.draw_overlay_permission_dialog_title);
        alertDialog.show();
    }

    public void openWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            String packageName = getPackageName();
            // Opens the system write-settings page for this package with code 5678, which
            // onActivityResult handles on return.
            startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + packageName)), 5678);
        }
    }

    // Example: write settings granted, overlays not allowed, on Android O gives 5678, which opens
    // the overlay page with code 1; when the user comes back with overlays allowed, code 1 runs
    // the canDrawOverlay probe. Refusing either page reopens it on return.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5678: back from the write settings screen, 1: back from the overlay permission screen
        if (requestCode == 5678) {
            if (Settings.System.canWrite(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 1);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    canDrawOverlay(this);
                }
            } else {
                // Write settings still not granted, so the same page is opened again; the user
                // can't leave this chain until they grant it.
                openWriteSettings();
            }
        }
        // Results for code 2 (GPS settings) and for the 5678 branch above end here, because only
        // code 1 goes on to the overlay check below.
        if (requestCode != 1) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canDrawOverlay(this);
            }
        } else {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 1);
        }
    }

    // Opens the exit screen and finishes this activity without calling super, so back never goes
    // straight to the previous screen.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Photo_ExitActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_home_activity);
        // getSupportActionBar() gives null when the theme has no action bar; the empty catch lets
        // onCreate go on in that case.
        try {
            getSupportActionBar().hide();
        } catch (Exception e2) {
        }
        this.analytics = FirebaseAnalytics.getInstance(this);
        // The event is logged with an empty bundle, so it carries no parameters.
        this.analytics.logEvent("select_content", new Bundle());
        try {
            if (LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                this.adsBottomLayout = findViewById(R.id.rl_ads_bottom);
                this.nativeAdCard = findViewById(R.id.cv_native_ad);
                this.nativeAdContainer = findViewById(R.id.native_ad_container);
                LocationUtils.nativeAdUnitId = this.settingsHelper.getNativeAdUnitId(this);
                LocationUtils.nativeAdEnabled = this.settingsHelper.getNativeAdEnabled(this);
                // equalsIgnoreCase means "TRUE" or "True" also turn the native ad on; any other
                // value, including an empty one, leaves it off.
                if (LocationUtils.nativeAdEnabled.equalsIgnoreCase("true")) {
                    loadNativeAd();
                }
            }
            this.backButton = findViewById(R.id.iv_back);
            this.backButton.setVisibility(View.GONE);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            this.privacyButton = findViewById(R.id.iv_privacy);
            this.privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Photo_HomeActivity.this, Activity_Policy.class));
                }
            });
            this.rateLayout = findViewById(R.id.rate_lay);
            this.contactsLayout = findViewById(R.id.contacts_lay);
            this.callBlockLayout = findViewById(R.id.callblock_lay);
            this.stdCodesLayout = findViewById(R.id.stdcodes_lay);
            this.brileToLayout = findViewById(R.id.brileto_lay);
            this.locationLayout = findViewById(R.id.location_lay);
            this.compassLayout = findViewById(R.id.compass_lay);
            this.rechargePlanLayout = findViewById(R.id.recharge_plan_lay);
            this.simLayout = findViewById(R.id.sim_lay);
            this.voiceNavigationLayout = findViewById(R.id.voice_navigation_lay);
            this.clapToFindLayout = findViewById(R.id.clap_to_find_lay);
            this.locationAlarmLayout = findViewById(R.id.location_alarm_lay);
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            this.editor = this.preferences.edit();
            // The call-permission request starts at launch. Its answer in case 101 can lead on to
            // the write-settings dialog and the overlay chain in onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkCallPermissions();
            }
        } catch (Exception e3) {
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backroundcolor)));
        } catch (Exception e4) {
        }
        try {
            // The first tap shows a notes dialog. OK stores "inContactDialog" as true, so later
            // taps skip straight to the permission check; Cancel stores nothing, so the dialog
            // shows again next time.
            this.contactsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.inContactDialogShown = Photo_HomeActivity.this.preferences.getBoolean("inContactDialog", false);
                    if (Photo_HomeActivity.this.inContactDialogShown) {
                        // Set before the permission check so that, if a request goes out, case 100
                        // opens all contacts rather than the call block screen.
                        Photo_HomeActivity.this.openContactsOnGrant = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Photo_HomeActivity.this.checkContactsPermission()) {
                                Photo_HomeActivity.this.openAllContacts();
                                return;
                            }
                            // A request is pending; the contacts screen will be opened from
                            // onRequestPermissionsResult instead.
                            return;
                        }
                        Photo_HomeActivity.this.openAllContacts();
                    } else if (!Photo_HomeActivity.this.inContactDialogShown) {
                        new androidx.appcompat.app.AlertDialog.Builder(Photo_HomeActivity.this, R.style.CustomDialogTheme).setTitle("Notes").setMessage(Photo_HomeActivity.this.getResources().getString(R.string.photo_contact_alert)).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commit writes the flag synchronously before the permission
                                // request goes out.
                                Photo_HomeActivity.this.editor.putBoolean("inContactDialog", true);
                                Photo_HomeActivity.this.editor.commit();
                                Photo_HomeActivity.this.openContactsOnGrant = true;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (Photo_HomeActivity.this.checkContactsPermission()) {
                                        Photo_HomeActivity.this.openAllContacts();
                                    }
                                } else {
                                    Photo_HomeActivity.this.openAllContacts();
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(Photo_HomeActivity.this.getApplicationContext(), "Sorry ,You are not use this function!", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
            try {
                this.callBlockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // False makes case 100 open the call block screen when READ_CONTACTS
                            // is granted after this request.
                            Photo_HomeActivity.this.openContactsOnGrant = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Photo_HomeActivity.this.checkContactsPermission()) {
                                    Photo_HomeActivity.this.openCallBlock();
                                    return;
                                }
                                return;
                            }
                            Photo_HomeActivity.this.openCallBlock();
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e5) {
            }
            this.stdCodesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this.getApplicationContext(), Photo_CodeActivity.class));
                }
            });
            // Like the contacts and voice navigation tiles, this one starts its screen first and
            // then shows an interstitial when "DOWNLOAD_STORE" is true.
            this.brileToLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this.getApplicationContext(), BrileToActivity.class));
                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", Photo_HomeActivity.this.getApplicationContext())) {
                        App.showBrileToInterstitial(Photo_HomeActivity.this);
                    }
                }
            });
            this.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // False routes a code-102 grant to openLocation.
                    Photo_HomeActivity.this.openLocationOnGrant = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Photo_HomeActivity.this.checkLocationPermissions()) {
                            Photo_HomeActivity.this.openLocation();
                        }
                    } else {
                        Photo_HomeActivity.this.openLocation();
                    }
                }
            });
            this.compassLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this, Photo_Gps_Activity.class));
                }
            });
            this.rechargePlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this, SearchRechargePlanActivity.class));
                }
            });
            this.simLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.openSimInformation();
                }
            });
            this.voiceNavigationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this, Photo_VoiceWidgetNavigationActivity.class));
                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", Photo_HomeActivity.this.getApplicationContext())) {
                        App.showVoiceNavigationInterstitial(Photo_HomeActivity.this);
                    }
                }
            });
            this.clapToFindLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this, Photo_ClaptoFindDeviceActivity.class));
                }
            });
            // This tile asks for location through Dexter, so its answer arrives in the listener
            // below and not in onRequestPermissionsResult.
            this.locationAlarmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dexter.withContext(Photo_HomeActivity.this).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionRequests, PermissionToken token) {
                            // The PermissionToken is passed to LocationUtils.showPermissionDialog,
                            // which receives it to continue or cancel the request.
                            LocationUtils.showPermissionDialog(Photo_HomeActivity.this, token);
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            // With both permissions granted, the history screen opens only when
                            // the GPS provider is on; otherwise the enable-GPS dialog appears.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                LocationManager lm = (LocationManager) Photo_HomeActivity.this.getSystemService(Context.LOCATION_SERVICE);
                                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    Photo_HomeActivity.this.showEnableGpsDialog();
                                } else {
                                    Photo_HomeActivity.this.startActivity(new Intent(Photo_HomeActivity.this, LocationHistoryActivity.class));
                                }

                            }
                            // A permanent denial opens the enable-GPS dialog when GPS is off, and
                            // LocationUtils.showPermissionDeniedDialog when it is on.
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                LocationManager lm = (LocationManager) Photo_HomeActivity.this.getSystemService(Context.LOCATION_SERVICE);
                                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    Photo_HomeActivity.this.showEnableGpsDialog();
                                } else {
                                    LocationUtils.showPermissionDeniedDialog(Photo_HomeActivity.this);
                                }
                            }
                        }
                    }).onSameThread().check();
                }
            });
            this.rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market: address opens the store app's page for this package name.
                    Uri uri = Uri.parse("market://details?id=" + Photo_HomeActivity.this.getApplicationContext().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        Photo_HomeActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Photo_HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + Photo_HomeActivity.this.getApplicationContext().getPackageName())));
                    }
                }
            });
        } catch (Exception e6) {
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed only under the same network and DOWNLOAD_STORE test that onCreate
        // used before loading it.
        if (LocationUtils.isNetworkAvailable(Photo_HomeActivity.this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms;
        switch (requestCode) {
            case 100:
                // The map is filled in advance with GRANTED for every permission the code checks,
                // so one that was not part of this request counts as granted; the loop then
                // overwrites the entries that were asked about.
                perms = new HashMap<>();
                perms.put("android.permission.READ_CONTACTS", PackageManager.PERMISSION_GRANTED);
                // An empty result array, for example from an interrupted request, skips all
                // handling and no screen opens.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // perms.get returns an Integer, which is unboxed to compare with
                    // PERMISSION_GRANTED.
                    if (perms.get("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                        if (this.openContactsOnGrant) {
                            openAllContacts();
                        } else if (!this.openContactsOnGrant) {
                            openCallBlock();
                        }
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
                        showMessageOKCancel("Contact Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK sends the contacts request again, so this handler
                                        // runs once more with the new answer.
                                        checkContactsPermission();
                                    default:
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 101:
                // Example: only CALL_PHONE was requested and denied, so the map is
                // READ_PHONE_STATE=GRANTED (prefilled) and CALL_PHONE=DENIED, and the rationale
                // branch runs.
                perms = new HashMap<>();
                perms.put("android.permission.READ_PHONE_STATE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.CALL_PHONE", PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                        // Both call permissions granted moves the start-up chain on to the
                        // write-settings dialog.
                        checkWriteSettingsPermission();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE")) {
                        showMessageOKCancel("Call Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel in the call rationale dialog closes the home
                                        // screen.
                                        System.gc();
                                        finish();
                                        return;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkCallPermissions();
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 102:
                perms = new HashMap<>();
                perms.put("android.permission.ACCESS_COARSE_LOCATION", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.ACCESS_FINE_LOCATION", PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        // Same routing pattern as case 100, with openLocationOnGrant choosing the
                        // target.
                        if (this.openLocationOnGrant) {
                            onLocationPermissionGranted();
                        } else if (!this.openLocationOnGrant) {
                            openLocation();
                        }
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        showMessageOKCancel("Location Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK sends the location request again, so case 102 runs
                                        // once more with the new answer.
                                        checkLocationPermissions();
                                    default:
                                }
                            }
                        });
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All six interstitial settings and the native ad settings are copied into static
        // LocationUtils fields again on every resume, so other code reads the latest values.
        if (LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            LocationUtils.firstInterstitialId = this.settingsHelper.getFirstInterstitialId(this);
            LocationUtils.firstInterstitialEnabled = this.settingsHelper.getFirstInterstitialEnabled(this);
            LocationUtils.secondInterstitialId = this.settingsHelper.getSecondInterstitialId(this);
            LocationUtils.secondInterstitialEnabled = this.settingsHelper.getSecondInterstitialEnabled(this);
            LocationUtils.thirdInterstitialId = this.settingsHelper.getThirdInterstitialId(this);
            LocationUtils.thirdInterstitialEnabled = this.settingsHelper.getThirdInterstitialEnabled(this);
            LocationUtils.nativeAdUnitId = this.settingsHelper.getNativeAdUnitId(this);
            LocationUtils.nativeAdEnabled = this.settingsHelper.getNativeAdEnabled(this);
            // An interstitial loads only when its flag is "true" (in any case) and App's slot for
            // it is still null, so repeated resumes don't reload one that is already held.
            if (LocationUtils.firstInterstitialEnabled.equalsIgnoreCase("true") && App.firstInterstitial == null) {
                App.loadFirstInterstitial(this, LocationUtils.firstInterstitialId);
            }
            if (LocationUtils.secondInterstitialEnabled.equalsIgnoreCase("true") && App.secondInterstitial == null) {
                App.loadSecondInterstitial(this, LocationUtils.secondInterstitialId);
            }
            if (LocationUtils.thirdInterstitialEnabled.equalsIgnoreCase("true") && App.thirdInterstitial == null) {
                App.loadThirdInterstitial(this, LocationUtils.thirdInterstitialId);
            }
        }
    }
}
