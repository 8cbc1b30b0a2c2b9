/*
 * Shows the device's current latitude, longitude and street address, and opens Google Maps at that
 * point on request. On creation it checks whether the GPS provider is enabled. If it is not, a
 * dialog offers the location settings screen, whose result comes back through onActivityResult
 * with request code 1 and either starts updates or shows the dialog again. Each fix from the
 * network provider fills the coordinate fields, is reverse-geocoded into one address line, and
 * dismisses the progress dialog. On each resume it may preload an interstitial and load a native
 * ad when the network is up, DOWNLOAD_STORE is set and the stored switches read "true". onDestroy
 * releases the native ad and stops location updates.
 */
package sparking.mobile.location.lions.llc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

public class Photo_LocationActivity extends AppCompatActivity {
    /**
     * Result of the last geocoder lookup; only its first entry is read.
     */
    List<Address> addresses;
    TextView addressText, latitudeText, longitudeText;
    Button showOnMapButton;
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Coordinates of the last fix, both 0 until one arrives. The text fields and the map button
     * treat either being exactly 0 as no fix yet.
     */
    double latitude, longitude;
    ImageView backButton;
    /**
     * Replaced by each showProgress call; the location callback dismisses whichever dialog this
     * field holds at that moment.
     */
    private Dialog progressDialog;
    private TextView progressText;
    private Handler handler = new Handler();
    private FirebaseAnalytics analytics;
    private LocationPrefs settings = new LocationPrefs();
    private NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    CardView nativeAdCard;
    RelativeLayout adsBottomLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the GPS dialog's Yes button passes when it opens the location
        // settings screen.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startLocationUpdates();
                        break;
                    // On a cancelled result the GPS provider is checked again. If it is still off,
                    // the dialog is shown once more; if it is now on, updates start.
                    case Activity.RESULT_CANCELED:
                        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
                        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!enabled) {
                            showGpsDisabledDialog();
                        } else {
                            startLocationUpdates();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Called from onCreate and onActivityResult. Each call shows a new progress dialog and stores
     * a new listener in locationListener before registering it.
     */
    public void startLocationUpdates() {
        try {
            // The progress dialog is dismissed once a fix has been geocoded, with or without an
            // address.
            showProgress("Please wait\n while data will be fetch");
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Asks for network-provider fixes no more often than every 6000 ms and only after at
            // least 1 metre of movement. Enablement was checked for GPS_PROVIDER, while fixes come
            // from NETWORK_PROVIDER.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 1, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location loc) {
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    // A fix with either coordinate exactly 0, such as latitude 0.0, shows "Please
                    // wait" instead of numbers, although the address lookup below still runs.
                    if (latitude != 0 && longitude != 0) {
                        latitudeText.setText(latitude + "");
                        longitudeText.setText(longitude + "");
                    } else {
                        latitudeText.setText("Please wait");
                        longitudeText.setText("Please wait");
                    }
                    // Asks for at most one address. On any failure, including an empty result,
                    // the address stays as it was and the dialog closes all the same.
                    try {
                        Geocoder geocoder = new Geocoder(Photo_LocationActivity.this, Locale.getDefault());
                        addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                        addressText.setText(addresses.get(0).getAddressLine(0));
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        progressDialog.dismiss();
                    }
                }

            });
        } catch (SecurityException e) {
            // Thrown when location permission is missing. The listener is already assigned but not
            // registered, and the progress dialog stays open until cancelled with back.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the DOWNLOAD_STORE flag is checked here, not the network.
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            App.showLocationInterstitial(Photo_LocationActivity.this);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_location);
        try {
            // getSupportActionBar returns null when the theme has no action bar; the exception is
            // swallowed so the screen still opens.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        addressText = findViewById(R.id.live_txtAddress);
        showOnMapButton = findViewById(R.id.live_btn_show_on_map);
        latitudeText = findViewById(R.id.live_show_latitude);
        longitudeText = findViewById(R.id.live_show_longitude);

        adsBottomLayout = findViewById(R.id.rl_ads_bottom);
        nativeAdCard = findViewById(R.id.cv_native_ad);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        // Only the GPS provider's setting decides between the dialog and starting updates.
        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            showGpsDisabledDialog();
        } else {
            startLocationUpdates();
        }

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both coordinates are non-zero.
                if (latitude != 0 && longitude != 0) {
                    String url = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // setClassName pins the intent to Google Maps' MapsActivity instead of letting
                    // the system pick a handler for the URL.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Builds a cancelable, centred dialog from dialog_progress and puts the message in its tv_text
     * view. The transparent background is applied after show().
     */
    private void showProgress(String message) {
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(true);//you can cancel it by pressing back button
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressText = progressDialog.findViewById(R.id.tv_text);
        progressText.setMaxEms(100);
        progressText.setText(message);
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    // GPS disable dialog code start
    private void showGpsDisabledDialog() {
        // The dialog is not cancelable, so the user must choose. Yes opens location settings with
        // request code 1 for onActivityResult; No finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad settings are re-read from LocationPrefs and copied into
        // LocationUtils each time.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                String interstitialAdUnitId = settings.getLocationInterstitialAdUnitId(this);
                LocationUtils.locationInterstitialAdUnitId = interstitialAdUnitId;
                String interstitialAdEnabled = settings.getLocationInterstitialAdEnabled(this);
                LocationUtils.locationInterstitialAdEnabled = interstitialAdEnabled;
                String nativeAdUnitId = settings.getLocationNativeAdUnitId(this);
                LocationUtils.locationNativeAdUnitId = nativeAdUnitId;
                String nativeAdEnabled = settings.getLocationNativeAdEnabled(this);
                LocationUtils.locationNativeAdEnabled = nativeAdEnabled;

                // The interstitial is loaded only when App holds none, so a cached one is reused
                // by onBackPressed.
                if (LocationUtils.locationInterstitialAdEnabled.equalsIgnoreCase("true")) {
                    if (App.locationInterstitial == null) {
                        App.loadLocationInterstitial(this, LocationUtils.locationInterstitialAdUnitId);
                    }
                }

                // A new native ad request is made on every resume. The callback clears the
                // container before adding, so only the newest ad view is shown.
                if (LocationUtils.locationNativeAdEnabled.equalsIgnoreCase("true")) {
                    loadNativeAd();
                }
            }
        }
    }

    private void loadNativeAd() {
        // Initialization is started but not awaited; the ad request is built right after, and the
        // empty AdListener means a failed load leaves the ad area unchanged.
        MobileAds.initialize(Photo_LocationActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        AdLoader.Builder builder = new AdLoader.Builder(this, LocationUtils.locationNativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Kept in the field so onDestroy can destroy it.
                Photo_LocationActivity.this.nativeAd = nativeAd;
                adsBottomLayout.setVisibility(View.VISIBLE);
                nativeAdCard.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                populateAdView(nativeAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(1)
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Assets are registered before they are filled, and the ad is bound last with setNativeAd. The
     * headline is set without a null check. A missing body, call to action or advertiser becomes
     * INVISIBLE and keeps its space, while a missing icon becomes GONE.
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
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                // The ad is destroyed only under the same network and DOWNLOAD_STORE conditions
                // used to load it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
        }
        // Updates are removed whatever the network state. locationListener is null only when
        // startLocationUpdates never ran, as when GPS was off and the dialog's No finished the
        // activity.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

}
