/*
 * Shows where a phone number or prefix belongs, using the search screen's static state:
 * Photo_Search_CallActivity.prefix, phoneNumber, countrySpinner and phoneInput. onCreate starts
 * PhoneLookupTask. Its onPreExecute clears the stored coordinates and shows a spinner,
 * doInBackground fills lookupResults, and onPostExecute fills the operator, state, country,
 * contact and coordinate views. The coordinates are kept in static fields that the map button
 * reads to open Google Maps. When AdSettings allows, a banner and an interstitial are loaded.
 * Pressing back shows a loaded interstitial, and its callbacks end the activity.
 */
package sparking.mobile.location.lions.llc;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import da.AdIdProvider;
import da.AdSettings;
import data.GeoPoint;
import lookup.PhoneLookup;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Most views are looked up in onCreate and written by PhoneLookupTask.onPostExecute on the main
 * thread.
 */
public class Photo_Showon_Map extends AppCompatActivity {

    CardView nameCardView;
    CardView stateCardView;
    ImageView operatorImage;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Set by doInBackground. It stays null if the lookup throws, so the size() call in
     * onPostExecute fails, the outer catch takes it, and the screen shows no result.
     */
    List<GeoPoint> lookupResults;

    /**
     * With no interstitial loaded, the activity closes at once. Otherwise the ad is shown, and
     * finish() comes from its dismiss or failed-to-show callback, not from here.
     */
    @Override
    public void onBackPressed() {
        // Check for interstitial ad disply logic
        if (interstitialAd != null) {
            interstitialAd.show(Photo_Showon_Map.this);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Indexed by GeoPoint.getOperatorIndex(), so slot 0 is the invalid picture. An index outside
     * 0..24 throws inside the result loop and ends in the "Exception at map" toast.
     */
    ImageView backButton;
    TextView operatorView;
    // Images of operators
    Integer[] operatorImages = {R.drawable.invalid,
            R.drawable.aircel,
            R.drawable.airtel,
            R.drawable.bsnlcdma,
            R.drawable.bsnlgsm,
            R.drawable.datacom,
            R.drawable.mtnldolphin,
            R.drawable.etisalatindia,
            R.drawable.idea,
            R.drawable.loopmobile,
            R.drawable.mtsindia,
            R.drawable.pingcdma,
            R.drawable.reliancemobilecdma,
            R.drawable.reliancemobilegsm,
            R.drawable.spicecommunications,
            R.drawable.stel,
            R.drawable.ttewntyfour,
            R.drawable.tatadocomo,
            R.drawable.tataindicom,
            R.drawable.uninor,
            R.drawable.virginmobilecdma,
            R.drawable.virginmobilegsm,
            R.drawable.vodafone,
            R.drawable.videoconmobile,
            R.drawable.reliancejio};
    // Images of Pakistani operators
    Integer[] pakistanOperatorImages = {R.drawable.invalid,
            R.drawable.moblink,
            R.drawable.telenor,
            R.drawable.ufone,
            R.drawable.warid,
            R.drawable.zong};

    /**
     * Slot 0 is the invalid picture, and slots 1 to 5 are used by the fixed prefix branch in
     * onPostExecute.
     */
    TextView stateView;
    TextView nameView;
    TextView countryView;
    TextView latitudeView;
    TextView longitudeView;

    Button showOnMapButton;
    /**
     * Static, so the values outlive this instance. onPreExecute nulls both before each lookup, so
     * the map button opens nothing until the current lookup has stored a location.
     */
    static String latitude;
    static String longitude;
    /**
     * Public static and written after each successful lookup, from the state of the last result or
     * as "Pakistan".
     */
    public static String state;
    String contactName;

    private FrameLayout adContainer;
    private AdView adView;

    private InterstitialAd interstitialAd;
    /**
     * Gives the unit ids that onResume copies into AdSettings.
     */
    private AdIdProvider adConfig = new AdIdProvider();

    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_showonmap);

        // Initialize firebase analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs a "select_content" event with an empty parameter bundle on every creation.
        analytics.logEvent("select_content", bundle);

        // Initialize google ads
        adContainer = findViewById(R.id.ad_view_container);
        // Ads load only when both AdSettings checks pass. Otherwise adView stays null, so the
        // lifecycle methods skip it and back closes directly.
        if (AdSettings.canShowAds(this)) {
            if (AdSettings.isEnabled("DOWNLOAD_STORE", getApplicationContext())) {
                // Initialize admob
                initAds();
            }
        }

        // Back in the toolbar goes through onBackPressed, so it takes the same interstitial path
        // as the system back key.
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // set the values in made UI
            context = getApplicationContext();
            // Failures here are swallowed. A missing view only shows up later as an exception
            // inside onPostExecute's catch blocks.
            try {
                showOnMapButton = findViewById(R.id.btn_show_on_map);
                nameCardView = findViewById(R.id.contact_name_card_view);
                stateCardView = findViewById(R.id.state_card_view);
                operatorView = findViewById(R.id.show_operator);
                operatorImage = findViewById(R.id.show_operatorImage);
                stateView = findViewById(R.id.show_state);
                nameView = findViewById(R.id.show_name);
                countryView = findViewById(R.id.show_country);
                latitudeView = findViewById(R.id.show_latitude);
                longitudeView = findViewById(R.id.show_longitude);
                getSupportActionBar().hide();
            } catch (Exception ex) {
            }

            // Search for the entered number or prefix and load the found details
            try {
                // AsyncTask instances run once, so each lookup needs a new task.
                PhoneLookupTask task = new PhoneLookupTask();
                task.execute();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "exeption at g", Toast.LENGTH_SHORT).show();
            }

            // Click on show on map to see where the number is located at Google Maps
            showOnMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until PhoneLookupTask has found a location, both statics are null and
                    // nothing opens.
                    if (latitude == null || longitude == null) {
                        return;
                    }
                    // Parses the strings the lookup stored. For example, "24.8600" becomes 24.86,
                    // which is what appears in the query.
                    Double latitudeValue = Double.parseDouble(latitude);
                    Double longitudeValue = Double.parseDouble(longitude);
                    // A coordinate of exactly 0.0 on either axis counts as no location, so nothing
                    // opens.
                    if (latitudeValue != 0.0 && longitudeValue != 0.0) {
                        String url = "http://maps.google.com/maps?q=loc:" + latitudeValue + "," + longitudeValue;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        // Pins the intent to the Google Maps app's activity instead of letting the
                        // system choose a handler.
                        intent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");

                        startActivity(intent);
                    }
                }
            });

        } catch (Exception ex) {
        }
    }

    // Lookup the achieved details against entered prefix
    private class PhoneLookupTask extends AsyncTask<String, Void, String> {
        /**
         * Reads the prefix the search screen left in its static field and keeps the matches in
         * lookupResults. The returned prefix is passed to onPostExecute, which does not use it.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                PhoneLookup pl = new PhoneLookup(Photo_Showon_Map.this);
                lookupResults = pl.findByPrefix(Photo_Search_CallActivity.prefix);

            } catch (Exception ex) {
            }
            return Photo_Search_CallActivity.prefix;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // Progress dialog stops
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Load the details depending on the selected country
                if (Photo_Search_CallActivity.countrySpinner.getSelectedItemId() != 3) {
                    if (lookupResults.size() > 0) {

                        try {
                            operatorImage.setVisibility(View.VISIBLE);

                            // Name of the operator
                            for (GeoPoint gp : lookupResults) {
                                // Built only for the debug log below.
                                String name = gp.getOperator() +
                                        gp.getState() +
                                        gp.getOperatorIndex();

                                // Show operator's name and image
                                operatorView.setText(gp.getOperator());
                                stateView.setText(gp.getState());

                                // Show its all details on screen
                                latitudeView.setText(gp.getLatitude());
                                longitudeView.setText(gp.getLongitude());

                                // Show this if phone number found in contacts
                                try {
                                    // Runs once per result and reads the current input text each
                                    // time. A matched contact replaces the country line with the
                                    // name card.
                                    loadContactName();
                                    if (contactName != null) {
                                        nameCardView.setVisibility(View.VISIBLE);
                                        nameView.setText(contactName.toString());
                                        countryView.setVisibility(View.GONE);
                                    } else {
                                        // Reaching this branch means contactName is already null,
                                        // so this line does not change its value.
                                        contactName = null;
                                        nameCardView.setVisibility(View.GONE);
                                        countryView.setText(Photo_Search_CallActivity.countrySpinner
                                                .getSelectedItem().toString());
                                        countryView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception ex) {

                                }

                                operatorImage.setImageDrawable(
                                        getResources().getDrawable(operatorImages[gp.getOperatorIndex()]));

                                Log.d("Name: ", name);

                                // Keep the values for showing them on google maps
                                latitude = gp.getLatitude();
                                longitude = gp.getLongitude();
                                state = gp.getState();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Exception at map", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // if achieved result was not found, then show this message
                        showError("Phone number not found.");
                    }
                } else {

                    // Load the specific entered prefix result for Pakistani operators
                    Photo_Search_CallActivity.prefix = Photo_Search_CallActivity.phoneNumber.substring(0, 2);
                    String prefix = Photo_Search_CallActivity.prefix;
                    // Only 30 to 35 are known. For example, "3012345678" gives "30", which is
                    // Mobilink with picture slot 1. Any other pair shows the not-found error.
                    if (prefix.equals("31") || prefix.equals("32") || prefix.equals("33") ||
                            prefix.equals("34") || prefix.equals("35") || prefix.equals("30")) {

                        try {
                            // operator image
                            if (prefix.equals("30")) {
                                operatorView.setText("Mobilink");
                                operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorImages[1]));
                            } else if (prefix.equals("31")) {
                                operatorView.setText("ZONG");
                                operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorImages[5]));
                            } else if (prefix.equals("32")) {
                                operatorView.setText("Warid");
                                operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorImages[4]));
                            } else if (prefix.equals("33")) {
                                operatorView.setText("Ufone");
                                operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorImages[3]));
                            } else if (prefix.equals("34")) {
                                operatorView.setText("Telenor");
                                operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorImages[2]));
                            } else if (prefix.equals("35")) {
                                operatorView.setText("SCOM");
                                // "35" has no picture of its own and shows slot 0, the invalid
                                // picture.
                                operatorImage.setImageDrawable(getResources().getDrawable(pakistanOperatorImages[0]));
                            }

                            // Show its all details on screen
                            stateCardView.setVisibility(View.GONE);
                            countryView.setText("Pakistan");
                            latitudeView.setText("24.8600");
                            longitudeView.setText("67.0100");
                            nameCardView.setVisibility(View.GONE);

                            // Hide its name if found in contacts
                            nameCardView.setVisibility(View.GONE);

                            // Keep the values for showing them on google maps
                            latitude = "24.8600";
                            // These strings parse to 24.86 and 67.01, neither of which is zero, so
                            // the map button opens them.
                            longitude = "67.0100";
                            state = "Pakistan";
                        } catch (Exception ex) {

                        }
                    } else {
                        // if achieved result was not found, then show this message
                        showError("Phone number not found.");
                    }

                }
            } catch (Exception ex) {
            }
        }

        // Show progress dialog while loading search data
        @Override
        protected void onPreExecute() {
            // An earlier lookup's location is not this number's.
            latitude = null;
            // Runs on the main thread before doInBackground, so the map button cannot open a stale
            // location while this lookup runs.
            longitude = null;
            progressDialog = new ProgressDialog(Photo_Showon_Map.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    // Show error on the number input field
    protected void showError(String message) {
        // The error goes on the search screen's input field, not on this screen. Any failure, such
        // as that field being null, is ignored.
        try {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
            // Spans the whole message. For example, "Phone number not found." covers characters 0
            // to 23.
            ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
            Photo_Search_CallActivity.phoneInput.setError(ssbuilder);
        } catch (Exception ex) {

        }

    }

    // Search the contact name with the phone number
    public void loadContactName() {
        ContentResolver cr;
        Cursor cursor;
        try {
            // Cleared first, so a failed or empty query leaves null and never keeps an earlier
            // contact's name.
            contactName = null;
            // Check contact is added in User's phonbook
            Photo_Search_CallActivity.phoneNumber = Photo_Search_CallActivity.phoneInput.getText().toString().trim();
            // The number is URI-encoded into the path of the contacts phone-lookup filter.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(Photo_Search_CallActivity.phoneNumber));

            cr = getApplicationContext().getContentResolver();
            // The number is already part of the lookup uri, so no selection is passed
            cursor = cr.query(uri, new String[]{
                    ContactsContract.PhoneLookup.DISPLAY_NAME
            }, null, null, null);

            // Takes only the first matching contact. No rows leaves contactName null.
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

            cursor.close();
        } catch (Exception ex) {
            // Any failure, such as a null cursor or a refused contacts read, counts as no contact.
            contactName = null;
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Same two checks as in onCreate, so the banner is paused only if it could have been
        // created.
        if (AdSettings.canShowAds(this)) {
            if (AdSettings.isEnabled("DOWNLOAD_STORE", this)) {
                if (adView != null) {
                    adView.pause();
                }
            }
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (AdSettings.canShowAds(this)) {
            if (AdSettings.isEnabled("DOWNLOAD_STORE", this)) {
                // These statics are read by initAds in onCreate, which runs before the first
                // onResume. The values set here serve later reads.
                AdSettings.bannerAdUnitId = adConfig.getBannerAdUnitId(Photo_Showon_Map.this);
                AdSettings.interstitialAdUnitId = adConfig.getInterstitialAdUnitId(Photo_Showon_Map.this);
                AdSettings.extraAdUnitId = adConfig.getExtraAdUnitId(Photo_Showon_Map.this);

                if (adView != null) {
                    adView.resume();
                }
            }
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // Destroys the banner before the activity goes away, under the same two checks.
        if (AdSettings.canShowAds(this)) {
            if (AdSettings.isEnabled("DOWNLOAD_STORE", this)) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        }
        super.onDestroy();
    }

    // Admob banner and interstitial ads
    private void initAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create a new banner ad view.
        adView = new AdView(Photo_Showon_Map.this);
        // Uses whatever banner id AdSettings holds when onCreate runs.
        adView.setAdUnitId(AdSettings.bannerAdUnitId);
        adContainer.addView(adView);
        // Posting defers the load until after onCreate returns, which is when getAdSize can read
        // the context field.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Initialize interstitial ads
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                Photo_Showon_Map.this,
                AdSettings.interstitialAdUnitId,
                interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Leaves back without an ad, so it closes the activity directly.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // From here on, onBackPressed shows this ad instead of closing.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissing the ad completes the back press that showed it.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad could not show, so back still leaves.
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                    }

                });


    }

    /**
     * Returns a width in dp for an anchored adaptive banner. For example, 1080 pixels at density
     * 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction, so the ad is never wider than the screen.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Runs once from the posted Runnable. The size has to be set before loadAd.
     */
    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
}
