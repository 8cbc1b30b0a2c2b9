/*
 * Runs the caller-screen settings: a flash switch saved to a shared preference, a route to
 * SetRingtoneActivity that depends on the write-settings permission, and a dialog that stores one
 * of three sound-type strings. onCreate fills the views from saved values in initViews and then
 * wires listeners in setupListeners, which must come second because it uses the views found in the
 * first. Ads run only with a network and the DOWNLOAD_STORE flag: a native ad is requested in
 * onCreate and released in onDestroy, and an interstitial is loaded in onResume and shown from
 * goBack. The interstitialAd field links those steps, since goBack shows it when non-null and its
 * callbacks clear it and return to BrileToActivity.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rm.rmswitch.RMSwitch;

import utils.AppConstants;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import sparking.mobile.location.lions.llc.R;

/**
 * Settings screen for the caller screen. It holds a flash toggle, a way into the ringtone picker
 * and a sound-type dialog. Leaving it returns to BrileToActivity, sometimes after an
 * interstitial.
 */
public class BrileToSettingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    LinearLayout flashLayout, tuneLayout, soundLayout;
    RMSwitch flashSwitch;
    SharedPreferences prefs;
    /**
     * A new Dialog is created on every showSoundDialog call and replaces this field, and the
     * delayed radio handlers dismiss whatever dialog the field holds when they run.
     */
    private Dialog soundDialog;
    /**
     * Holds "Ringtone Sound", "Video Sound" or "Both Sound" as written by the dialog, or the
     * "Ringtone Sound" default when nothing is stored; it is read in initViews and read again each
     * time the dialog opens.
     */
    private String soundType;
    /**
     * Stored ringtone path; it is used here only to decide whether the "Default Ringtone" label
     * applies when no ringtone name is saved.
     */
    private String ringtoneUri;
    /**
     * Static, so these references belong to the class rather than to one instance, and each
     * onCreate overwrites them through initViews.
     */
    public static TextView ringtoneText, tuneText, videoSoundText;
    // AdViews
    RelativeLayout adsBottomLayout;
    CardView nativeAdCard;
    FrameLayout adPlaceholder;
    // AdManager
    private NativeAd nativeAd;
    /**
     * Null means no interstitial is ready; it is set in onAdLoaded and cleared on dismissal,
     * failed show or failed load.
     */
    public InterstitialAd interstitialAd;
    MediaPlayer mediaPlayer;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Supplies the ad unit ids and the enabled flags, which arrive as strings and are compared
     * against "true".
     */
    private LocationPrefs adHelper = new LocationPrefs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        try {
            // getSupportActionBar returns null when the theme has no action bar; the empty catch
            // absorbs the resulting exception so the screen still opens.
            getSupportActionBar().hide();
        }
        catch (Exception e){

        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs a SELECT_CONTENT event with an empty bundle each time the screen is created.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // setupListeners attaches listeners to fields that initViews assigns, so swapping these
        // two calls would pass null views to setOnClickListener.
        initViews();
        setupListeners();

        // Ads load only with a network connection and the DOWNLOAD_STORE flag. The native ad also
        // needs callerSettingsNativeAdEnabled to equal "true", ignoring case.
        if(LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            // AdViews
            adsBottomLayout = findViewById(R.id.rl_ads_bottom);
            // The ad views are looked up only on this branch, so they stay null when ads are off;
            // loadNativeAd is called only from here, so its callback always finds them assigned.
            nativeAdCard = findViewById(R.id.cv_native_ad);
            adPlaceholder = findViewById(R.id.fl_adplaceholder);

            // callerSettingsNativeAdUnitId is passed as the ad unit id in loadNativeAd, so it must be
            // set before that call.
            LocationUtils.callerSettingsNativeAdUnitId = adHelper.getCallerSettingsNativeAdUnitId(this);
            LocationUtils.callerSettingsNativeAdEnabled = adHelper.getCallerSettingsNativeAdEnabled(this);
            if (LocationUtils.callerSettingsNativeAdEnabled.equalsIgnoreCase("true"))
                loadNativeAd();
        }
    }

    /**
     * Binds the views and loads saved values. For the ringtone label: a saved name "Ocean" shows
     * "Ocean"; an empty name with an empty path shows "Default Ringtone"; an empty name with a
     * non-empty path leaves the label at its layout text.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        ringtoneText = findViewById(R.id.tv_tune_ring);
        tuneText = findViewById(R.id.tv_tune);
        flashLayout = findViewById(R.id.ll_flash);
        tuneLayout = findViewById(R.id.ll_tune);
        soundLayout = findViewById(R.id.ll_sound);
        flashSwitch = findViewById(R.id.switch_flash);
        videoSoundText = findViewById(R.id.tv_video_sound);

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // setupListeners runs after this and sets the switch from the stored flash flag. That
        // value decides what is finally shown.
        if (prefs.contains("Flash")){
            flashSwitch.setChecked(prefs.getBoolean("Flash", false));
        }

        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
        String ringtoneName = sharedPreferences.getString(AppConstants.ringtoneNameKey, "");
        ringtoneUri = sharedPreferences.getString(AppConstants.KEY_RINGTONE_PATH, "");

        if (!ringtoneName.equalsIgnoreCase("")){
            ringtoneText.setText(ringtoneName);
        }
        else {
            if (ringtoneUri.equalsIgnoreCase(""))
                ringtoneText.setText("Default Ringtone");
        }

        SharedPreferences soundPrefs = getSharedPreferences(AppConstants.soundPrefsName, MODE_PRIVATE);
        soundType = soundPrefs.getString(AppConstants.soundTypeKey, "Ringtone Sound");
        // With no stored sound type, the label shows the "Ringtone Sound" default.
        videoSoundText.setText(soundType);

        mediaPlayer = new MediaPlayer();
    }

    /**
     * Registers each asset view with the NativeAdView so the SDK knows which view shows which
     * asset, then fills them. A null body, call to action, store, price or advertiser becomes
     * INVISIBLE and keeps its space, while a null icon becomes GONE. The headline is set with no
     * null check.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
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
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The media content goes to the MediaView before setNativeAd, so the ad is bound only
        // after every asset view is filled.
        mediaView.setMediaContent(nativeAd.getMediaContent());
        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getMediaContent().getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onVideoMute(boolean muted) {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoStart() {
            }
        });
    }

    /**
     * Requests the native ad right after MobileAds.initialize returns rather than from its
     * completion listener, which is empty.
     */
    private void loadNativeAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), LocationUtils.callerSettingsNativeAdUnitId);
        // Runs when an ad arrives: it keeps the ad for onDestroy, shows the bottom container and
        // card, inflates a fresh NativeAdView, fills it and puts it in the placeholder.
        builder.forNativeAd((NativeAd.OnNativeAdLoadedListener) nativeAd -> {
            BrileToSettingActivity.this.nativeAd = nativeAd;
            adsBottomLayout.setVisibility(View.VISIBLE);
            nativeAdCard.setVisibility(View.VISIBLE);

            // A null parent is passed because the view is attached by addView below; the
            // annotation silences the lint warning about that.
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_ad, null);
            populateNativeAd(nativeAd, adView);
            // Clearing first keeps only one ad view in the placeholder if the callback fires more
            // than once.
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(1)
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // The listener overrides nothing, so a failed load leaves the ad container and card at
        // their layout visibility, since only a successful load sets them VISIBLE.
        AdListener adLoadListener = new AdListener() {
        };
        AdLoader adLoader = builder.withAdListener(adLoadListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * All taps go to the single onClick, which dispatches by view id. The two tune labels are
     * registered as well as the tune row, so tapping either label opens the ringtone screen just
     * like the row.
     */
    private void setupListeners() {
        // Set click listeners
        backButton.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        tuneLayout.setOnClickListener(this);
        ringtoneText.setOnClickListener(this);
        tuneText.setOnClickListener(this);
        soundLayout.setOnClickListener(this);

        // Flash switch state change
        flashSwitch.setChecked(getSharedPreferences(AppConstants.flashPrefsName, MODE_PRIVATE).getBoolean(AppConstants.flashKey, false));
        // Each change updates both the static AppConstants.flashEnabled and the stored flag, so
        // the two always hold the same value after a toggle.
        flashSwitch.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch switchView, boolean isChecked) {
                if (isChecked) {
                    AppConstants.flashEnabled = true;
                    SharedPreferences.Editor editor = getSharedPreferences(AppConstants.flashPrefsName, MODE_PRIVATE).edit();
                    editor.putBoolean(AppConstants.flashKey, true);
                    editor.apply();
                } else {
                    AppConstants.flashEnabled = false;
                    SharedPreferences.Editor editor = getSharedPreferences(AppConstants.flashPrefsName, MODE_PRIVATE).edit();
                    editor.putBoolean(AppConstants.flashKey, false);
                    editor.apply();
                }
            }
        });
    }

    /**
     * Returns to BrileToActivity. With DOWNLOAD_STORE off, or on with no ad ready, it starts the
     * activity at once; with an ad ready it only shows the ad. This activity never calls finish
     * and relies on CLEAR_TOP to remove it.
     */
    private void goBack() {
        Intent intent;
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (interstitialAd != null) {
                // When an interstitial is ready, navigation is left to the callback set in
                // loadInterstitialAd. When the ad is dismissed or fails to show, that callback
                // clears it and opens BrileToActivity, so nothing is started here on this path.
                interstitialAd.show(this);
            } else {
                intent = new Intent(BrileToSettingActivity.this, BrileToActivity.class);
                // CLEAR_TOP closes every activity above an existing BrileToActivity in the
                // task, this one included, instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        else{
            // Same navigation as the no-ad branch, used when the DOWNLOAD_STORE flag is off.
            intent = new Intent(BrileToSettingActivity.this, BrileToActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returns whether settings can be written now and, when they cannot, also starts the request.
     * From Android M, WRITE_SETTINGS is granted on the system Manage Write Settings screen and
     * checked with Settings.System.canWrite; below M, the runtime check and request are used.
     */
    public boolean checkWriteSettingsPermission(Activity activity) {
        boolean canWrite;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            canWrite = Settings.System.canWrite(activity);
        else
            canWrite = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        if (!canWrite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // The package: URI opens the Manage Write Settings screen for this app only. The
                // same request code 7879 is used on both request paths.
                activity.startActivityForResult(intent, 7879);
            } else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 7879);
        }
        // The value reflects the state before any request, so a caller that gets false must wait
        // for the user to grant permission and act again.
        return canWrite;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key follows the same ad and navigation
        // path as the back icon instead of simply finishing.
        goBack();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here, such as the flash row, do nothing on click; the flash switch
        // reports its own changes through its observer.
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_tune:
            case R.id.tv_tune_ring:
            case R.id.ll_tune:
                openRingtoneSettings();
                break;
            case R.id.ll_sound:
                showSoundDialog();
                break;
        }
    }

    /**
     * Opens SetRingtoneActivity only when permission is already held. If it is missing, the call
     * starts the request and returns false, and the user must tap again after granting it.
     */
    private void openRingtoneSettings() {
        if (checkWriteSettingsPermission(BrileToSettingActivity.this)) {
            Intent intent = new Intent(BrileToSettingActivity.this, SetRingtoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            // callerSettingsInterstitialAdUnitId is the ad unit id handed to loadInterstitialAd. Both
            // values are re-read on every resume.
            LocationUtils.callerSettingsInterstitialAdUnitId = adHelper.getCallerSettingsInterstitialAdUnitId(this);
            LocationUtils.callerSettingsInterstitialEnabled = adHelper.getCallerSettingsInterstitialEnabled(this);
            // The null check stops onResume from starting a second load while one is already held.
            // A new load happens only after the dismiss or failed-show callback or a failed load
            // resets the field.
            if (LocationUtils.callerSettingsInterstitialEnabled.equalsIgnoreCase("true") && interstitialAd == null)
                loadInterstitialAd(BrileToSettingActivity.this, LocationUtils.callerSettingsInterstitialAdUnitId);
        }
    }

    public void loadInterstitialAd(Activity activity, String adId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                activity,
                adId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Only stored here; the ad is shown later, from goBack.
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before navigating so the null check in onResume allows a
                                // fresh load later.
                                interstitialAd = null;

                                Intent intent = new Intent(BrileToSettingActivity.this, BrileToActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // An ad that fails to show is dropped as well, and the screen is
                                // left as if no ad were held.
                                interstitialAd = null;
                                // interstitialAd is already null here, so goBack takes a no-ad
                                // branch and starts BrileToActivity whichever way the
                                // DOWNLOAD_STORE flag reads.
                                goBack();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, so the next onResume tries again.
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the pre-M request path reports here; the M-and-later path goes through
            // startActivityForResult with the same code.
            case 7879:
                int writeSettingsPermission = grantResults[0];
                break;
        }
    }

    /**
     * Builds a fresh dialog, reloads the stored sound type into the label and checks the matching
     * radio. "Ringtone Sound" checks rb_sound, "Video Sound" checks rb_sound_video, and any other
     * value, "Both Sound" included, checks rb_both.
     */
    private void showSoundDialog() {
        soundDialog = new Dialog(this);
        soundDialog.setContentView(R.layout.dialog_sound);
        // Applies the DialogAnimation style and a transparent window background so the layout's
        // own shape shows.
        soundDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        soundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RadioButton ringtoneRb = soundDialog.findViewById(R.id.rb_sound);
        RadioButton videoRb = soundDialog.findViewById(R.id.rb_sound_video);
        RadioButton bothRB = soundDialog.findViewById(R.id.rb_both);

        RadioGroup radioGroup = soundDialog.findViewById(R.id.rg_sound);
        SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.soundPrefsName, MODE_PRIVATE);
        soundType = sharedPreferences.getString(AppConstants.soundTypeKey, "Ringtone Sound");
        videoSoundText.setText(soundType);
        if (soundType.equalsIgnoreCase("Ringtone Sound"))
            ringtoneRb.setChecked(true);
        else if (soundType.equalsIgnoreCase("Video Sound"))
            videoRb.setChecked(true);
        else
            bothRB.setChecked(true);

        // The listener is attached after the initial radio is checked, so pre-selecting the stored
        // type does not save it again or close the dialog.
        radioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    // Save the chosen sound type after a short delay, then close the dialog
                    switch (checkedId) {
                        // Each case waits 200 ms on a worker thread, then posts to a Handler made
                        // on the UI thread, so the save, label update and dismissal run on the UI
                        // thread and the tapped radio stays visible briefly.
                        case R.id.rb_sound:
                            final Handler ringtoneHandler = new Handler();
                            Thread ringtoneThread = new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    ringtoneHandler.post(new Runnable() {
                                        public void run() {
                                            SharedPreferences.Editor editor = getSharedPreferences(AppConstants.soundPrefsName, MODE_PRIVATE).edit();
                                            // The stored strings must match the ones tested when
                                            // the dialog opens, or the wrong radio would be
                                            // pre-checked.
                                            editor.putString(AppConstants.soundTypeKey, "Ringtone Sound");
                                            editor.apply();
                                            // The label takes the radio button's display text,
                                            // while the preference gets the fixed string.
                                            videoSoundText.setText(ringtoneRb.getText().toString());
                                            soundDialog.dismiss();
                                        }
                                    });
                                }
                            });
                            ringtoneThread.start();
                            break;
                        case R.id.rb_sound_video:
                            final Handler videoHandler = new Handler();
                            Thread videoThread = new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    videoHandler.post(new Runnable() {
                                        public void run() {
                                            SharedPreferences.Editor editor = getSharedPreferences(AppConstants.soundPrefsName, MODE_PRIVATE).edit();
                                            // "Video Sound" matches the second test when the
                                            // dialog opens.
                                            editor.putString(AppConstants.soundTypeKey, "Video Sound");
                                            editor.apply();
                                            videoSoundText.setText(videoRb.getText().toString());
                                            soundDialog.dismiss();
                                        }
                                    });
                                }
                            });
                            videoThread.start();
                            break;
                        case R.id.rb_both:
                            final Handler bothHandler = new Handler();
                            Thread bothThread = new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    bothHandler.post(new Runnable() {
                                        public void run() {
                                            SharedPreferences.Editor editor = getSharedPreferences(AppConstants.soundPrefsName, MODE_PRIVATE).edit();
                                            // "Both Sound" has no test of its own when the dialog
                                            // opens; it reaches rb_both through the final else.
                                            editor.putString(AppConstants.soundTypeKey, "Both Sound");
                                            editor.apply();
                                            videoSoundText.setText(bothRB.getText().toString());
                                            soundDialog.dismiss();
                                        }
                                    });
                                }
                            });
                            bothThread.start();
                            break;
                    }
                });

        soundDialog.show();
    }

    @Override
    public void onDestroy() {
        // Releases the native ad only when the network and DOWNLOAD_STORE checks pass, evaluated
        // again now rather than reusing the result from onCreate.
        if(LocationUtils.isNetworkAvailable(this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
        // The ad is released before super.onDestroy runs.
        super.onDestroy();
    }
}
