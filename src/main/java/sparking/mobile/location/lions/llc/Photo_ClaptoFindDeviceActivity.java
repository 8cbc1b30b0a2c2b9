package sparking.mobile.location.lions.llc;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import utils.BlinkPattern;

import b3.d_2;
import b3.f_2;
import b3.g_2;
import com.google.android.gms.ads.MobileAds;
import b3.x_2;
import h3.b_2;
import h3.c_2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rm.rmswitch.RMSwitch;

import java.util.List;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import sparking.mobile.location.lions.llc.services.ClapToFindService;

public class Photo_ClaptoFindDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    /*
     * Attributes
     */
    private Context context;
    private ImageView backButton;
    private LinearLayout songLayout;
    private RelativeLayout flashLayout;
    private RadioGroup songGroup;
    private RadioButton songButton1, songButton2, songButton3, songButton4;
    /**
     * The index into this array is the value stored under songPrefName, so the order here must
     * match the radio buttons and the switch in restoreState; a stored value outside 0..3 makes
     * restoreState throw.
     */
    int songIds[] = new int[]{R.raw.rimix, R.raw.anthem, R.raw.mix, R.raw.them};
    private RMSwitch ringSwitch, flashSwitch;
    private MediaPlayer mediaPlayer;
    public static ImageView flashlightImage;
    /**
     * Static so that FlashRunnable, setTorchMode and both switch listeners share one torch state.
     */
    public static boolean flashOn;
    /**
     * Stop flag for FlashRunnable. It must be false before a blink thread starts, or that thread's
     * loop exits at once.
     */
    public static boolean flashStopped;
    private int flashProgress;
    private SeekBar flashSeekBar;
    private FlashRunnable flashRunnable;
    private BlinkPattern blinkDelay = new BlinkPattern();
    private SharedPreferences prefs;
    public static CameraManager cameraManager;
    /**
     * Stays null on devices without the camera feature, because initCamera is never reached there.
     */
    public static String cameraId = null;
    /**
     * Clearing this reference does not end a running thread; only flashStopped ends its loop.
     */
    public static Thread flashThread;
    private FirebaseAnalytics analytics;

    private LocationPrefs configReader = new LocationPrefs();
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    RelativeLayout adBottomLayout;
    LinearLayout adContainer;
    CardView adCard;

    /*
     * Lifecycle Event
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_to_find);
        try {
            // Any exception here is swallowed so the rest of onCreate still runs.
            getSupportActionBar().hide();
        } catch (Exception e) {}
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // Views must be bound before listeners are attached and state is restored, since both
        // dereference them.
        bindViews();
        setupListeners();
        // This assigns prefs, which every listener and startFlashBlink read. It runs after
        // setupListeners, so the seek bar range of 1 to 10 is already set when the saved progress
        // is applied.
        restoreState();

        // Ads need both a network and the saved DOWNLOAD_STORE flag. The ad views are looked up
        // only inside this branch, so loadNativeAd must only be called from here.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                adBottomLayout = findViewById(R.id.rl_ads_bottom);
                adCard = findViewById(R.id.cv_native_ad);
                adContainer = findViewById(R.id.native_ad_container);
                LocationUtils.nativeAdUnitId = configReader.readNativeAdUnitId(this);
                LocationUtils.showNativeAd = configReader.readShowNativeAd(this);
                // The show flag is a string, compared with "true" ignoring case.
                if (LocationUtils.showNativeAd.equalsIgnoreCase("true")) {
                    loadNativeAd();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                // nativeAd is set only once an ad has loaded, so it stays null if the load failed
                // or never started.
                if (nativeAd != null) {
                    nativeAd.a();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the song preview so it does not keep playing after the screen closes.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            // The interstitial is shown before finish(), and only when the DOWNLOAD_STORE flag is
            // saved.
            App.showInterstitial(this);
        }
        finish();
    }

    /*
     * Handles the back button, the flashlight toggle and the song choice.
     *
     * @param v is the clicked view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rb_song1:
                // Each song case stops the current preview, replaces the player with the chosen
                // track, plays it, and saves the index; the saved index must equal the track's
                // position in songIds.
                SharedPreferences.Editor editor1 = prefs.edit();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, songIds[0]);
                mediaPlayer.start();
                editor1.putInt(LocationUtils.songPrefName, 0);
                editor1.apply();
                break;
            case R.id.rb_song2:
                SharedPreferences.Editor editor2 = prefs.edit();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, songIds[1]);
                mediaPlayer.start();
                editor2.putInt(LocationUtils.songPrefName, 1);
                editor2.apply();
                break;
            case R.id.rb_song3:
                SharedPreferences.Editor editor3 = prefs.edit();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, songIds[2]);
                mediaPlayer.start();
                editor3.putInt(LocationUtils.songPrefName, 2);
                editor3.apply();
                break;
            case R.id.rb_song4:
                SharedPreferences.Editor editor4 = prefs.edit();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, songIds[3]);
                mediaPlayer.start();
                editor4.putInt(LocationUtils.songPrefName, 3);
                editor4.apply();
                break;
            case R.id.iv_flashlight:
                // Turning the torch off sets flashStopped, so the blink loop ends after its
                // current sleep.
                if (flashOn) {
                    Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.FALSE);
                    flashOn = false;
                    flashlightImage.setImageResource(R.drawable.ic_flashoff_press);
                    if (flashThread != null) {
                        Photo_ClaptoFindDeviceActivity.flashStopped = true;
                        flashThread = null;
                    }
                } else {
                    flashlightImage.setImageResource(R.drawable.ic_flashon);
                    Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.TRUE);
                    // flashOn must be true before startFlashBlink, which does nothing while it is
                    // false, and flashStopped is cleared so the new thread's loop runs.
                    flashOn = true;
                    flashStopped = false;
                    startFlashBlink();
                }
                break;
        }
    }

    /*
     * Logic.
     */
    private void bindViews() {
        context = this;
        ringSwitch = findViewById(R.id.switch_ring_phone);
        flashSwitch = findViewById(R.id.switch_flash_phone);
        songLayout = findViewById(R.id.ll_song_ring);
        flashLayout = findViewById(R.id.ll_flash);
        songGroup = findViewById(R.id.rg_song);
        flashlightImage = findViewById(R.id.iv_flashlight);
        backButton = findViewById(R.id.iv_back);
        flashSeekBar = findViewById(R.id.seek_flash_light);
        songButton1 = findViewById(R.id.rb_song1);
        songButton2 = findViewById(R.id.rb_song2);
        songButton3 = findViewById(R.id.rb_song3);
        songButton4 = findViewById(R.id.rb_song4);
    }

    private void restoreState() {
        // Defaults: ring and flash off, first song, blink speed 1, which is the seek bar minimum.
        prefs = getSharedPreferences(LocationUtils.locationPrefName, MODE_PRIVATE);
        boolean ringFromPrefs = prefs.getBoolean(LocationUtils.ringPhonePrefName, false);
        boolean flashFromPrefs = prefs.getBoolean(LocationUtils.flashPhonePrefName, false);
        int songFromPrefs = prefs.getInt(LocationUtils.songPrefName, 0);
        int flashProgressFromPrefs = prefs.getInt(LocationUtils.flashSeekPrefName, 1);
        ringSwitch.setChecked(ringFromPrefs);
        flashSwitch.setChecked(flashFromPrefs);
        // This player is created only for previews; the radio handlers release and replace it.
        mediaPlayer = MediaPlayer.create(this, songIds[songFromPrefs]);
        switch (songFromPrefs) {
            case 0:
                songButton1.setChecked(true);
                songButton2.setChecked(false);
                songButton3.setChecked(false);
                songButton4.setChecked(false);
                break;
            case 1:
                songButton1.setChecked(false);
                songButton2.setChecked(true);
                songButton3.setChecked(false);
                songButton4.setChecked(false);
                break;
            case 2:
                songButton1.setChecked(false);
                songButton2.setChecked(false);
                songButton3.setChecked(true);
                songButton4.setChecked(false);
                break;
            case 3:
                songButton1.setChecked(false);
                songButton2.setChecked(false);
                songButton3.setChecked(false);
                songButton4.setChecked(true);
                break;
        }

        // Values outside the 1 to 10 range set in setupListeners are clamped by the SeekBar.
        flashSeekBar.setProgress(flashProgressFromPrefs);

        // All visibility is reset first, then each layout is shown for its switch. The service
        // runs whenever at least one switch is on; from Android O on, a background start has to
        // use startForegroundService.
        Intent intentFindPhone = new Intent(context, ClapToFindService.class);
        songLayout.setVisibility(View.GONE);
        flashLayout.setVisibility(View.GONE);
        if (ringSwitch.isChecked() && flashSwitch.isChecked()) {
            songLayout.setVisibility(View.VISIBLE);
            flashLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(intentFindPhone);
            } else {
                startForegroundService(intentFindPhone);
            }
        } else if (ringSwitch.isChecked()) {
            songLayout.setVisibility(View.VISIBLE);
            flashLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(intentFindPhone);
            } else {
                startForegroundService(intentFindPhone);
            }
        } else if (flashSwitch.isChecked()) {
            songLayout.setVisibility(View.GONE);
            flashLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(intentFindPhone);
            } else {
                startForegroundService(intentFindPhone);
            }
        }

        checkCameraFeature();
    }

    /**
     * Without a camera, cameraManager and cameraId are left unset and setTorchMode cannot work.
     */
    private void checkCameraFeature() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return;
        } else {
            initCamera();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initCamera() {
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Takes the first listed camera as the torch camera.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        ringSwitch.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch rmSwitch, boolean isChecked) {
                Intent intentFindPhone = new Intent(context, ClapToFindService.class);
                if (isChecked) {
                    // Enabling ring mode asks for RECORD_AUDIO and CAMERA first. The switch is set
                    // on again only through enableRingPhone in this callback; the other paths here
                    // set it back off.
                    Dexter.withActivity(Photo_ClaptoFindDeviceActivity.this)
                            .withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .withListener(new MultiplePermissionsListener() {
                                @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        enableRingPhone(intentFindPhone);
                                    }
                                    for (int i=0; i<report.getDeniedPermissionResponses().size(); i++) {
                                        if (!report.getDeniedPermissionResponses().get(i).isPermanentlyDenied()) {
                                            ringSwitch.setChecked(false);
                                        }
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        ringSwitch.setChecked(false);
                                        LocationUtils.showPermissionDeniedDialog(Photo_ClaptoFindDeviceActivity.this);
                                    }
                                }
                                // The switch goes back off while the rationale is handled, so it
                                // never shows on without the permissions.
                                @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                                    ringSwitch.setChecked(false);
                                    LocationUtils.showPermissionDialog(Photo_ClaptoFindDeviceActivity.this, token);
                                }
                            }).onSameThread().check();
                } else {
                    // Turning ring off stops the service player if it is playing, saves the flag
                    // as false and hides the song choice.
                    if (ClapToFindService.ringPlayer != null && ClapToFindService.ringPlayer.isPlaying()) {
                        ClapToFindService.ringPlayer.stop();
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(LocationUtils.ringPhonePrefName, false);
                    editor.apply();
                    songLayout.setVisibility(View.GONE);
                    // apply() updates the in-memory preferences at once, so with flash still on
                    // the service is started again after the ring flag has already been saved as
                    // false; with both switches off it is only stopped.
                    if (!flashSwitch.isChecked()) {
                        stopService(intentFindPhone);
                    } else {
                        stopService(intentFindPhone);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intentFindPhone);
                        } else {
                            startService(intentFindPhone);
                        }
                    }
                }
            }
        });
        flashSwitch.addSwitchObserver(new RMSwitch.RMSwitchObserver() {
            @Override
            public void onCheckStateChange(RMSwitch rmSwitch, boolean isChecked) {
                Intent intentFindPhone = new Intent(context, ClapToFindService.class);
                if (isChecked) {
                    // Same permission flow as ring mode; only enableFlashPhone sets the flash
                    // switch on.
                    Dexter.withActivity(Photo_ClaptoFindDeviceActivity.this)
                            .withPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .withListener(new MultiplePermissionsListener() {
                                @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        enableFlashPhone(intentFindPhone);
                                    }
                                    for (int i=0; i<report.getDeniedPermissionResponses().size(); i++) {
                                        if (!report.getDeniedPermissionResponses().get(i).isPermanentlyDenied()) {
                                            flashSwitch.setChecked(false);
                                        }
                                    }
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        flashSwitch.setChecked(false);
                                        LocationUtils.showPermissionDeniedDialog(Photo_ClaptoFindDeviceActivity.this);
                                    }
                                }
                                @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                                    flashSwitch.setChecked(false);
                                    LocationUtils.showPermissionDialog(Photo_ClaptoFindDeviceActivity.this, token);
                                }
                            }).onSameThread().check();
                } else {
                    // Turning flash off first stops the torch and the blink loop, then saves the
                    // flag and stops or restarts the service as for ring mode.
                    if (Photo_ClaptoFindDeviceActivity.flashOn) {
                        Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.FALSE);
                        Photo_ClaptoFindDeviceActivity.flashOn = false;
                        Photo_ClaptoFindDeviceActivity.flashlightImage.setImageResource(R.drawable.ic_flashoff_press);
                        if (Photo_ClaptoFindDeviceActivity.flashThread != null) {
                            Photo_ClaptoFindDeviceActivity.flashStopped = true;
                            Photo_ClaptoFindDeviceActivity.flashThread = null;
                        }
                    }
                    if (Photo_ClaptoFindDeviceActivity.flashOn) {
                        Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.FALSE);
                        Photo_ClaptoFindDeviceActivity.flashOn = false;
                        if (Photo_ClaptoFindDeviceActivity.flashThread != null) {
                            ClapToFindService.stopBlink = true;
                            Photo_ClaptoFindDeviceActivity.flashThread = null;
                        }
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(LocationUtils.flashPhonePrefName, false);
                    editor.apply();
                    flashLayout.setVisibility(View.GONE);
                    if (!ringSwitch.isChecked()) {
                        stopService(intentFindPhone);
                    } else {
                        stopService(intentFindPhone);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intentFindPhone);
                        } else {
                            startService(intentFindPhone);
                        }
                    }
                }
            }
        });
        backButton.setOnClickListener(this);
        flashlightImage.setOnClickListener(this);
        songButton1.setOnClickListener(this);
        songButton2.setOnClickListener(this);
        songButton3.setOnClickListener(this);
        songButton4.setOnClickListener(this);
        // Blink speed ranges from 1 to 10 and is saved under flashSeekPrefName.
        flashSeekBar.setMax(10);
        flashSeekBar.setMin(1);
        flashSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // The blink restarts only when the thumb is released, and only if the torch is on.
            public void onStopTrackingTouch(SeekBar seekBar) {
                startFlashBlink();
            }
        });
    }

    /**
     * Called only after the permission check. It saves ring as true, and saves flash as true again
     * if that switch is on, before starting the service, so the saved flags match the switches.
     */
    private void enableRingPhone(Intent intentFindPhone) {
        ringSwitch.setChecked(true);
        SharedPreferences.Editor editor = prefs.edit();
        if (flashSwitch.isChecked()) {
            flashLayout.setVisibility(View.VISIBLE);
            editor.putBoolean(LocationUtils.flashPhonePrefName, true);
        } else {
            flashLayout.setVisibility(View.GONE);
        }
        editor.putBoolean(LocationUtils.ringPhonePrefName, true);
        editor.apply();
        songLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentFindPhone);
        } else {
            startService(intentFindPhone);
        }
    }

    /**
     * Counterpart of enableRingPhone for flash; the flash layout always ends up visible.
     */
    private void enableFlashPhone(Intent intentFindPhone) {
        flashSwitch.setChecked(true);
        SharedPreferences.Editor editor = prefs.edit();
        if (ringSwitch.isChecked()) {
            editor.putBoolean(LocationUtils.ringPhonePrefName, true);
            flashLayout.setVisibility(View.VISIBLE);
        } else {
            songLayout.setVisibility(View.GONE);
        }
        editor.putBoolean(LocationUtils.flashPhonePrefName, true);
        editor.apply();
        flashLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentFindPhone);
        } else {
            startService(intentFindPhone);
        }
    }

    /**
     * Does nothing below Android M, or until initCamera has set cameraManager and cameraId (never
     * on a device without the camera feature).
     */
    public static void setTorchMode(Boolean state) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cameraManager != null && cameraId != null) {
            try {
                cameraManager.setTorchMode(cameraId, state);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the current speed, passes it to the BeatPattern, then interrupts the running blink
     * thread, if any, and starts a new one.
     */
    private void startFlashBlink() {
        if (flashOn) {
            flashProgress = flashSeekBar.getProgress();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(LocationUtils.flashSeekPrefName, flashProgress);
            editor.apply();
            blinkDelay.setSpeed(flashProgress);
            if (flashThread != null) {
                flashThread.interrupt();
            }
            flashRunnable = new FlashRunnable();
            flashThread = new Thread(flashRunnable);
            flashThread.start();
        }
    }

    // Toggles the torch at the chosen speed until flashStopped is set.
    private class FlashRunnable implements Runnable {

        /**
         * Each cycle keeps the torch on for getDelay() milliseconds and off for the same time,
         * until flashStopped is set. Any exception, including an interrupt during sleep, ends the
         * loop.
         */
        public void run() {
            try {
                while (!Photo_ClaptoFindDeviceActivity.flashStopped) {
                    if (flashProgress != 0) {
                        Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.TRUE);
                        Thread.sleep(blinkDelay.getDelay());
                        Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.FALSE);
                        Thread.sleep(blinkDelay.getDelay());
                    } else {
                        Photo_ClaptoFindDeviceActivity.setTorchMode(Boolean.TRUE);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Every asset view is registered before setNativeAd, which comes last. Missing body, call to
     * action or advertiser become INVISIBLE and keep their space; a missing icon becomes GONE and
     * frees it.
     */
    private void populateNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.d());
        }
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    private void loadNativeAd() {
        MobileAds.a(this, new c_2() {
            @Override public void a(b_2 status) { }
        });
        f_2.a_2 builder = new f_2.a_2(this, LocationUtils.nativeAdUnitId);
        builder.b(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                adBottomLayout.setVisibility(View.VISIBLE);
                adCard.setVisibility(View.VISIBLE);
                // Kept so onDestroy can reach the loaded ad.
                Photo_ClaptoFindDeviceActivity.this.nativeAd = nativeAd;
                com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                populateNativeAd(nativeAd, adView);
                // Clearing first makes a later load replace the shown ad instead of adding a
                // second one.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        x_2 videoOptions = new x_2.a_2().b(false).a();
        builder.d(new r3.b_2.a_2().c(1).h(videoOptions).a());
        f_2 adLoader = builder.c(new d_2() {
        }).a();
        adLoader.a(new g_2.a_2().g());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                LocationUtils.interstitialAdUnitId = configReader.readInterstitialAdUnitId(this);
                LocationUtils.showInterstitialAd = configReader.readShowInterstitialAd(this);
                LocationUtils.nativeAdUnitId = configReader.loadNativeAdUnitId(this);
                LocationUtils.showNativeAd = configReader.loadShowNativeAd(this);
                if (LocationUtils.showInterstitialAd.equalsIgnoreCase("true")) {
                    // The interstitial is loaded only when none is held, so resuming the screen
                    // does not request another one.
                    if (App.interstitialAd == null) {
                        App.loadInterstitial(this, LocationUtils.interstitialAdUnitId);
                    }
                }
            }
        }
    }

}
