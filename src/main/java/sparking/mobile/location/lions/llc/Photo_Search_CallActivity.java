/*
 * Lets the user pick a country and type the start of a phone number, looks that prefix up off the
 * UI thread, and opens the map screen once it has coordinates, while showing a small native ad at
 * the bottom when the ad settings allow it. onCreate wires up the spinner, the submit button and
 * the ad. Pressing submit runs LookupTask: its doInBackground cuts a prefix from the input and
 * fills results, and its onPostExecute validates the input, sets latitude and longitude and starts
 * Photo_Showon_Map. The number, prefix, input field and spinner are public static fields, so code
 * beyond this instance can reach them.
 */
package sparking.mobile.location.lions.llc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import da.AdIdProvider;
import da.AdSettings;
import data.CountryAdapterFactory;
import data.GeoPoint;
import lookup.PhoneLookup;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class Photo_Search_CallActivity extends AppCompatActivity {
    double latitude, longitude;
    SharedPreferences prefs;
    /**
     * Static, so the values written by the last lookup stay readable from other classes after this
     * activity instance is gone.
     */
    public static String phoneNumber, prefix;
    public static EditText phoneInput;
    Boolean loaded = Boolean.FALSE;
    SharedPreferences.Editor prefsEditor;
    Context context;
    public static Spinner countrySpinner;
    String[] countries = {"INDIA", "USA", "CANADA", "PAKISTAN"};
    ProgressDialog progressDialog;
    Button submitButton;
    /**
     * Set from the first character of the input in onPostExecute; if that character is not a
     * digit, parseInt throws and the surrounding catch absorbs it.
     */
    int firstDigit, retryCount = 2;
    ImageView backButton;
    /**
     * Filled in the background by the lookup; onPostExecute reads it for every spinner id except
     * 3.
     */
    List<GeoPoint> results;
    LinearLayout adContainer;
    CardView adCardView;
    private FirebaseAnalytics analytics;
    RelativeLayout adLayout;

    private NativeAd nativeAd;
    private AdIdProvider adIdProvider = new AdIdProvider();

    /**
     * Initializes the ads SDK, then requests one native ad with AdSettings.nativeAdId, so that id
     * must be set before this runs. onCreate sets it just before the call. When the ad loads, it
     * is kept in nativeAd so onDestroy can release it, the ad containers are made visible, and a
     * newly inflated small ad view replaces whatever the container held.
     */
    private void loadNativeAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        AdLoader.Builder builder = new AdLoader.Builder(this, AdSettings.nativeAdId);


        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {


                nativeAd = unifiedNativeAd;
                adLayout.setVisibility(View.VISIBLE);
                adCardView.setVisibility(View.VISIBLE);

                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                populateAdView(unifiedNativeAd, adView);
                // Clearing first keeps a single ad view in the container even if the listener
                // fires more than once.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });
        // Video ads start with sound on, and the AdChoices placement is given by its numeric code.
        VideoOptions adOptions = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1)
                .setVideoOptions(adOptions).build()
        );

        // The listener overrides nothing, so a failed load gets no handling here.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Binds the child views of the inflated layout to the ad's asset slots, then fills each
     * optional asset. A null body, call to action or advertiser is made INVISIBLE, so it keeps its
     * space, while a null icon is made GONE and frees its space. setNativeAd comes last, after
     * every asset view has been registered and filled.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) (adView.getHeadlineView())).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) (adView.getBodyView())).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) (adView.getCallToActionView())).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) (adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) (adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_call_search);

        // Pans the window instead of resizing it, so the soft keyboard does not squeeze the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getSupportActionBar returns null when the theme has no action bar; the catch absorbs the
        // resulting exception.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        analytics = FirebaseAnalytics.getInstance(this);

        // Logs a select_content event.
        Bundle bundle = new Bundle();

        // The bundle is empty, so the event carries no parameters.
        analytics.logEvent("select_content", bundle);

        // Ad ids are copied into the static AdSettings fields before loadNativeAd runs, because
        // the loader reads nativeAdId. onDestroy repeats the same two checks, so the ad is
        // released under the same conditions it was loaded.
        if (AdSettings.canShowAds(this)) {
            if (AdSettings.isEnabled("DOWNLOAD_STORE", getApplicationContext())) {
                adLayout = findViewById(R.id.rl_ads_bottom);
                adCardView = findViewById(R.id.cv_native_ad);
                adContainer = findViewById(R.id.native_ad_container);
                AdSettings.firstAdId = adIdProvider.getFirstAdId(this);
                AdSettings.secondAdId = adIdProvider.getSecondAdId(this);
                AdSettings.nativeAdId = adIdProvider.getNativeAdId(this);
                loadNativeAd();
            }
        }

        // The on-screen back arrow goes through the same path as the system back key.
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            context = getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefsEditor = prefs.edit();

            try {
                phoneInput = findViewById(R.id.et1);
                submitButton = findViewById(R.id.submit);
                countrySpinner = findViewById(R.id.spincountry);
            } catch (Exception e) {
            }
            // The adapter is built from countries in array order: INDIA, USA, CANADA, PAKISTAN.
            countrySpinner.setAdapter(new CountryAdapterFactory().create(countries, getApplicationContext()));
            // Only changes the hint and clears any earlier error; the digit count actually used is
            // chosen by spinner id in LookupTask.
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String country = parent.getItemAtPosition(position).toString();
                    if (country != "USA" && country != "CANADA" && country != "PAKISTAN") {
                        phoneInput.setError(null);
                        phoneInput.setHint("First 4 or 10 digits.");
                    } else {
                        phoneInput.setError(null);
                        phoneInput.setHint("First 3 or 10 digits.");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            // Each tap starts a new LookupTask; the non-cancelable dialog from onPreExecute covers
            // the screen until the task finishes.
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        new LookupTask().execute();
                    } catch (Exception k) {
                        Toast.makeText(getApplicationContext(), "exeption at g", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (AdSettings.canShowAds(this)) {
            if (AdSettings.isEnabled("DOWNLOAD_STORE", getApplicationContext())) {
                // nativeAd is still null if no ad has loaded yet.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Colors the whole message red with a span from index 0 to its length and shows it as the
     * input's error. A null message throws at length() and the catch ignores it.
     */
    protected void showError(String message) {
        try {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
            ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
            phoneInput.setError(ssbuilder);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the prefix lookup off the UI thread. The String it returns is the chosen prefix, but
     * onPostExecute works from the shared static fields instead.
     */
    private class LookupTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            try {
                PhoneLookup lookup = new PhoneLookup(Photo_Search_CallActivity.this);
                phoneNumber = phoneInput.getText().toString().trim();
                // Prefix length depends on the spinner id: id 3 takes two digits, ids 1 and up
                // take three, and lower ids take four. For input 5551234, id 1 gives 555 and id 0
                // gives 5551. Input shorter than the needed length leaves prefix as the previous
                // run set it.
                if (countrySpinner.getSelectedItemId() == 3) {
                    prefix = phoneNumber.substring(0, 2);
                } else if (countrySpinner.getSelectedItemId() >= 1 && phoneNumber.length() >= 3) {
                    prefix = phoneNumber.substring(0, 3);
                } else if (countrySpinner.getSelectedItemId() < 1 && phoneNumber.length() >= 4) {
                    prefix = phoneNumber.substring(0, 4);
                }
                results = lookup.findByPrefix(prefix);
            } catch (Exception k) {
                // Any failure here, such as fewer than two characters with id 3, ends in this
                // error message.
                showError("Please Enter Valid Number");
            }
            return prefix;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Photo_Search_CallActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch runs, so every outcome, including the early returns,
            // closes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Id 3 ignores results and accepts only the listed two-digit starts, using fixed
            // coordinates instead of lookup data. For input 3001234567 the prefix 30 matches;
            // 4212345 gives 42 and reports not found.
            if (countrySpinner.getSelectedItemId() == 3) {
                try {
                    prefix = phoneNumber.substring(0, 2);
                    if (prefix.equals("31") || prefix.equals("32") || prefix.equals("33") || prefix.equals("34") || prefix.equals("35") || prefix.equals("30")) {
                        try {
                            latitude = Double.parseDouble("24.8600");
                            longitude = Double.parseDouble("67.0100");
                            phoneInput.setError(null);
                            phoneNumber = phoneInput.getText().toString().trim();
                            // The length rules follow the hint: with id 1 and up, fewer than 3
                            // digits is rejected; below 1, fewer than 4.
                            if (phoneNumber == null || phoneNumber.length() <= 0) {
                                showError("Please enter any number.");
                            } else if (countrySpinner.getSelectedItemId() >= 1 && phoneNumber.length() > 0 && phoneNumber.length() < 3) {
                                showError("Please enter atlest 3 numbers.");
                            } else if (countrySpinner.getSelectedItemId() < 1 && phoneNumber.length() > 0 && phoneNumber.length() < 4) {
                                showError("Please enter atlest 4 numbers.");
                            } else {
                                if (countrySpinner.getSelectedItemId() >= 1 && phoneNumber.length() >= 3) {
                                    prefix = phoneNumber.substring(0, 3);
                                    firstDigit = Integer.parseInt(phoneNumber.substring(0, 1));

                                } else if (countrySpinner.getSelectedItemId() < 1 && phoneNumber.length() >= 4) {
                                    prefix = phoneNumber.substring(0, 4);
                                    firstDigit = Integer.parseInt(phoneNumber.substring(0, 1));
                                }
                                // Pads a bare prefix to ten characters: 555 becomes 555XXXXXXX and
                                // 5551 becomes 5551XXXXXX. The padded value stays in the static
                                // phoneNumber.
                                if (phoneNumber.length() == 3) {
                                    phoneNumber = phoneNumber + "XXXXXXX";
                                }
                                if (phoneNumber.length() == 4) {
                                    phoneNumber = phoneNumber + "XXXXXX";
                                }
                                // A zero in either coordinate counts as no location found.
                                if (latitude != 0 && longitude != 0) {
                                    try {
                                        // The intent carries no extras.
                                        Intent intent = new Intent(getApplicationContext(), Photo_Showon_Map.class);
                                        startActivity(intent);
                                    } catch (Exception k) {
                                        Toast.makeText(getApplicationContext(), "exeption at g", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    showError("Please Enter Valid Number");
                                }
                            }
                        } catch (Exception j) {

                        }
                    } else {
                        showError("Phone number not found.");
                    }
                } catch (Exception e) {
                    // Input under two characters makes substring throw, and the method returns
                    // without setting an error.
                    return;
                }
            } else if (results.size() > 0) {
                try {
                    for (GeoPoint item : results) {
                        latitude = Double.parseDouble(item.getLatitude());
                        longitude = Double.parseDouble(item.getLongitude());
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception at map", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    phoneInput.setError(null);
                    // Validation, prefix recomputation and padding repeat the id 3 branch above,
                    // this time with coordinates taken from results.
                    phoneNumber = phoneInput.getText().toString().trim();
                    if (phoneNumber == null || phoneNumber.length() <= 0) {
                        showError("Please enter any number.");
                    } else if (countrySpinner.getSelectedItemId() >= 1 && phoneNumber.length() > 0 && phoneNumber.length() < 3) {
                        showError("Please enter atlest 3 numbers.");
                    } else if (countrySpinner.getSelectedItemId() < 1 && phoneNumber.length() > 0 && phoneNumber.length() < 4) {
                        showError("Please enter atlest 4 numbers.");
                    } else {
                        if (countrySpinner.getSelectedItemId() >= 1 && phoneNumber.length() >= 3) {
                            prefix = phoneNumber.substring(0, 3);
                            firstDigit = Integer.parseInt(phoneNumber.substring(0, 1));
                        } else if (countrySpinner.getSelectedItemId() < 1 && phoneNumber.length() >= 4) {
                            prefix = phoneNumber.substring(0, 4);
                            firstDigit = Integer.parseInt(phoneNumber.substring(0, 1));
                        }
                        if (phoneNumber.length() == 3) {
                            phoneNumber = phoneNumber + "XXXXXXX";
                        }
                        if (phoneNumber.length() == 4) {
                            phoneNumber = phoneNumber + "XXXXXX";
                        }
                        if (latitude != 0 && longitude != 0) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), Photo_Showon_Map.class);
                                startActivity(intent);
                            } catch (Exception k) {
                                Toast.makeText(getApplicationContext(), "exeption at g", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showError("Please Enter Valid Number");
                        }
                    }
                } catch (Exception j) {

                }
            } else {
                // An empty result list puts a not-found error on the input.
                showError("Phone number not found.");
            }
        }
    }
}
