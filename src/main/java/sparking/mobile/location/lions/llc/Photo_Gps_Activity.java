/*
 * Shows a menu screen with two tiles. The stamp tile asks for camera, location and media-storage
 * permissions and opens the capture camera screen only when every one is granted. The compass tile
 * opens the compass camera screen straight away. On creation it may also load one small native ad
 * at the bottom, but only when the network is available, the saved DOWNLOAD_STORE flag is set and
 * the stored GPS native-ad switch reads "true" in any letter case. The loaded ad is kept in a
 * field so onDestroy can release it.
 */
package sparking.mobile.location.lions.llc;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;

import com.karumi.dexter.listener.PermissionRequest;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;

import java.util.List;

import utils.AppConstants;

import sparking.mobile.location.lions.llc.Camera.CaptureCameraActivity;

public class Photo_Gps_Activity extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    RelativeLayout stampLayout, compassLayout;
    ImageView backButton;
    private LocationPrefs settings = new LocationPrefs();
    /**
     * Holds the ad delivered to the loader callback. It stays null when no ad was loaded, and
     * onDestroy checks for that before destroying it.
     */
    private NativeAd nativeAd;
    /**
     * These three ad views are looked up only inside the ad branch of onCreate, so they stay null
     * when ads are off. Only the ad-loaded callback touches them.
     */
    LinearLayout nativeAdContainer;
    CardView nativeAdCard;
    RelativeLayout adsBottomLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gps_code);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getSupportActionBar returns null when the theme has no action bar, and the exception
        // from hide() is swallowed so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        // Logs a SELECT_CONTENT event with an empty parameter bundle each time this screen is
        // created.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        stampLayout = findViewById(R.id.stamp_lay);
        compassLayout = findViewById(R.id.compass_lay);

        stampLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.karumi.dexter.DexterBuilder.MultiPermissionListener permissionRequest;
                com.karumi.dexter.listener.multi.MultiplePermissionsListener permissionListener;
                // On API 33 (TIRAMISU) and up, storage access is asked for as READ_MEDIA_IMAGES
                // and READ_MEDIA_VIDEO. Older releases get the external-storage read/write pair
                // instead. Camera and both location permissions are requested in either case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionRequest = Dexter.withContext(Photo_Gps_Activity.this)
                            .withPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                    permissionListener = new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, com.karumi.dexter.PermissionToken token) {
                            LocationUtils.showPermissionDialog(Photo_Gps_Activity.this, token);
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The two checks are independent. The camera opens only when every
                            // listed permission is granted, and the denied dialog shows when at
                            // least one was permanently denied. A partial grant with no permanent
                            // denial does nothing.
                            if (report.areAllPermissionsGranted()) {
                                openCamera();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(Photo_Gps_Activity.this);
                            }
                        }
                    };
                } else {
                    permissionRequest = Dexter.withContext(Photo_Gps_Activity.this)
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                    // Same callbacks as the branch above; only the requested permission set
                    // differs.
                    permissionListener = new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, com.karumi.dexter.PermissionToken token) {
                            LocationUtils.showPermissionDialog(Photo_Gps_Activity.this, token);
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                openCamera();
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                LocationUtils.showPermissionDeniedDialog(Photo_Gps_Activity.this);
                            }
                        }
                    };
                }
                // onSameThread delivers the callbacks on the calling thread, here the main thread,
                // so openCamera and the dialogs can touch the UI directly.
                permissionRequest.withListener(permissionListener)
                        .onSameThread()
                        .check();
            }
        });

        compassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Photo_Camera_CompassActivity.class));
            }
        });

        // Ads need a live network and the saved DOWNLOAD_STORE flag. Otherwise the ad views are
        // never looked up and the ad area keeps whatever visibility the layout gives it.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                adsBottomLayout = findViewById(R.id.rl_ads_bottom);
                nativeAdCard = findViewById(R.id.cv_native_ad);
                nativeAdContainer = findViewById(R.id.native_ad_container);
                // The unit id and the on/off switch are read from LocationPrefs and copied into
                // static fields of LocationUtils, and loadNativeAd reads the static copy of the
                // unit id.
                String nativeAdUnitId = settings.getGpsNativeAdUnitId(this);
                LocationUtils.gpsNativeAdUnitId = nativeAdUnitId;
                String nativeAdEnabled = settings.getGpsNativeAdEnabled(this);
                LocationUtils.gpsNativeAdEnabled = nativeAdEnabled;
                // The switch is a string compared case-insensitively, so "TRUE" or "True" also
                // enable the ad; any other value skips loading.
                if (LocationUtils.gpsNativeAdEnabled.equalsIgnoreCase("true")) {
                    loadNativeAd();
                }
            }
        }
    }

    /**
     * Reached only from the permission callback, once every requested permission is granted.
     */
    private void openCamera() {
        Intent startCameraActivity = new Intent(getApplicationContext(), CaptureCameraActivity.class);
        startActivity(startCameraActivity);
    }


    private void loadNativeAd() {
        // Initialization is started but not awaited: the completion callback is empty and the ad
        // request below is built right after.
        MobileAds.initialize(Photo_Gps_Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        AdLoader.Builder builder = new AdLoader.Builder(this, LocationUtils.gpsNativeAdUnitId);
        // When an ad arrives, this reveals the ad area and keeps the ad for onDestroy. It inflates
        // the small ad layout with no parent, fills it, and replaces whatever the container held,
        // so only one ad view is shown.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                adsBottomLayout.setVisibility(View.VISIBLE);
                nativeAdCard.setVisibility(View.VISIBLE);
                Photo_Gps_Activity.this.nativeAd = nativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                populateAdView(nativeAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(1)
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The AdListener overrides nothing, so a failed load changes no view and the ad area stays
        // as it was.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the NativeAdView before filling it, and hands the ad over
     * last with setNativeAd. The headline is set without a null check. A missing body, call to
     * action or advertiser is made INVISIBLE and keeps its space, while a missing icon is made
     * GONE and frees its space.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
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

    @Override
    public void onDestroy() {
        // The ad is destroyed only under the same network and DOWNLOAD_STORE conditions that
        // allowed loading it; the field is still null when no ad arrived.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
        }

        super.onDestroy();
    }

}
