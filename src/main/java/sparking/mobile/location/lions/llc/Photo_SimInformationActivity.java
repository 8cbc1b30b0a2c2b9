/*
 * Lets the user pick a country and then one of its operators from two spinners filled by
 * SimDataHelper. After a two-second progress dialog, it opens Photo_SimNetworkDetailActivity for
 * the chosen pair. Each country selection rebuilds the operator spinner, so operators and
 * operatorNames track the selected country. On each resume, when a network is available and the
 * saved DOWNLOAD_STORE flag is set, it reads ad config from LocationPrefs into LocationUtils. It
 * then loads a native ad into a bottom card if enabled, and preloads a shared interstitial in App
 * that the details click shows.
 */
package sparking.mobile.location.lions.llc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import app.res.SimDataHelper;

import models.CountryInfo;
import models.OperatorInfo;

import java.util.ArrayList;

public class Photo_SimInformationActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Parallel to countries: entry i is countries.get(i)'s name, and a country spinner position
     * indexes both lists.
     */
    private ArrayList<String> countryNames;
    private Spinner countrySpinner;
    ArrayList<CountryInfo> countries;
    private ImageView backImage;
    private Spinner operatorSpinner;
    /**
     * Parallel to operatorNames and to operator spinner positions; replaced whenever a country is
     * selected.
     */
    ArrayList<OperatorInfo> operators;
    private ArrayList<String> operatorNames;
    Button detailsButton;
    private SimDataHelper dataHelper;
    /**
     * A new Dialog is created on every details click; the delayed Runnable in onClick closes it.
     */
    Dialog progressDialog;
    private FirebaseAnalytics analytics;
    private LocationPrefs configHelper = new LocationPrefs();


    /**
     * Requires bindViews to have run, since it dereferences the views; the operator spinner gets
     * no listener because only the country choice changes other data.
     */
    private void setListeners() {
        this.backImage.setOnClickListener(this);
        this.countrySpinner.setOnItemSelectedListener(this);
        this.detailsButton.setOnClickListener(this);
    }

    private void bindViews() {
        this.backImage = findViewById(R.id.sim_img_back);
        this.countrySpinner = findViewById(R.id.country_name_spinner);
        this.operatorSpinner = findViewById(R.id.operator_name_spinner);
        this.detailsButton = findViewById(R.id.btn_view_details);
    }


    // ════════════════════════════════════════════════════════
    // AdMob Bottom Native Ad
    // ════════════════════════════════════════════════════════
    RelativeLayout adsBottomLayout;
    /**
     * These three views are found in onCreate, which runs before onResume can start the native
     * load whose callback uses them.
     */
    CardView nativeAdCard;
    FrameLayout nativeAdPlaceholder;
    /**
     * Holds the most recently loaded ad so onDestroy can release it.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;

    /**
     * Registers each asset view from the google_native_ad layout with the NativeAdView, fills it
     * from the ad, and hides any view whose asset is null. It calls setNativeAd only after every
     * view is registered and filled. Body, call-to-action, store, price and advertiser use
     * INVISIBLE and keep their space, while the icon uses GONE so the layout closes the gap.
     */
    private void populateNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd,
                                  NativeAdView adView) {
        // Set the media view
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set headline
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        // Set body
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        // Set call to action
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Set app icon
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Set store
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // Set price
        adView.setPriceView(adView.findViewById(R.id.ad_price));

        // Set advertiser
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Set headline text
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Body
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // Call to action
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Icon
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Store
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Price
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Advertiser
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method sets the MediaContent
        mediaView.setMediaContent(nativeAd.getMediaContent());

        // Attach the populated native ad container to the native view
        adView.setNativeAd(nativeAd);

        // Make sure the video lifecycle is handled properly.
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            // All five video callbacks are empty, so video events are received but nothing acts on
            // them.
            @Override
            public void onVideoMute(boolean muted) {

            }

            @Override
            public void onVideoEnd() {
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
     * Builds an AdLoader for the unit id onResume stored in LocationUtils.nativeAdUnitId. On
     * success the callback keeps the ad, shows the bottom layout and card, inflates a fresh ad
     * view and fills it. It then empties the placeholder before adding the new view, so only the
     * newest ad is displayed. If loading fails nothing is shown, because the card only becomes
     * visible inside the success callback.
     */
    private void loadNativeAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), LocationUtils.nativeAdUnitId);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                Photo_SimInformationActivity.this.nativeAd = nativeAd;
                adsBottomLayout.setVisibility(View.VISIBLE);
                nativeAdCard.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_ad, null);
                populateNativeAd(nativeAd, adView);
                nativeAdPlaceholder.removeAllViews();
                nativeAdPlaceholder.addView(adView);
            }
        });

        // Video ads start muted.
        VideoOptions adOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setAdChoicesPlacement(1)
                .setVideoOptions(adOptions)
                .build());

        // The listener overrides nothing, so load failures and clicks fall through to the default
        // empty handlers.
        AdListener adListener = new AdListener() {
        };
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
    }
    // ── end native ──────────────────────────────────────────




    private void loadOperators(String countryName) {
        // Turns the country name back into its id through dataHelper, then fetches that country's
        // operators. Display names are added in the same order, so an operator spinner position
        // indexes operators directly, which onClick relies on.
        this.operators = this.dataHelper.getOperators(this.dataHelper.getCountryId(countryName));
        this.operatorNames = new ArrayList();
        for (int i = 0; i < this.operators.size(); i++) {
            this.operatorNames.add(this.operators.get(i).getDisplayName());
        }
        // Items use the app's simple_spinner_item layout, and the dropdown uses the platform's
        // layout of the same name.
        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.simple_spinner_item, this.operatorNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        this.operatorSpinner.setAdapter(adapter);
    }

    /**
     * The dialog can't be cancelled, so back does not close it; the transparent background is set
     * after show(), leaving only the dialog_progress layout visible.
     */
    private void showProgressDialog(String msg) {
        this.progressDialog = new Dialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.setContentView(R.layout.dialog_progress);
        this.progressDialog.show();
        this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * bindViews must come before setListeners and loadCountries, which both use the views. Once
     * the country adapter is set, the spinner reports its initial selection to onItemSelected,
     * which fills the operator spinner.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info);

        try { getSupportActionBar().hide(); } catch (Exception ignored) { }

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = new Bundle();
        analytics.logEvent("select_content", analyticsBundle);

        bindViews();
        setListeners();
        loadCountries();

        // ── AdMob native after view ready ─────────────────
        adsBottomLayout = findViewById(R.id.rl_ads_bottom);
        // Bound here, before onResume's possible loadNativeAd call, whose callback writes to these
        // views.
        nativeAdCard = findViewById(R.id.cv_native_ad);
        nativeAdPlaceholder = findViewById(R.id.fl_adplaceholder);

    }

    @Override
    public void onDestroy() {
        if (LocationUtils.isNetworkAvailable(Photo_SimInformationActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                // The held native ad is released only under the same network and flag checks that
                // allowed it to load.
                if (nativeAd != null) {nativeAd.destroy();}
            }
        }
        super.onDestroy();
    }

    /**
     * Runs on every return to the screen, so a new native ad is requested each time and replaces
     * the placeholder's content. The interstitial is requested only while App.simInfoInterstitial
     * is null.
     */
    protected void onResume() {
        super.onResume();
        if (LocationUtils.isNetworkAvailable(Photo_SimInformationActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                LocationUtils.simInfoInterstitialAdUnitId = configHelper.getSimInfoInterstitialAdUnitId(Photo_SimInformationActivity.this);
                LocationUtils.simInfoInterstitialEnabled = configHelper.getSimInfoInterstitialEnabled(Photo_SimInformationActivity.this);
                LocationUtils.nativeAdUnitId = configHelper.getNativeAdUnitId(Photo_SimInformationActivity.this);
                LocationUtils.nativeEnabled = configHelper.getNativeEnabled(Photo_SimInformationActivity.this);


                if (LocationUtils.simInfoInterstitialEnabled.equalsIgnoreCase("true") && App.simInfoInterstitial == null) {
                    App.loadSimInfoInterstitial(Photo_SimInformationActivity.this, LocationUtils.simInfoInterstitialAdUnitId);
                }
                if (LocationUtils.nativeEnabled.equalsIgnoreCase("true")) {
                    loadNativeAd();
                }
            }
        }
    }

    /**
     * Creates dataHelper, which loadOperators and onClick also use, so it must run before the
     * first selection event. Names are added in list order to keep them index-aligned with
     * countries.
     */
    private void loadCountries() {
        this.dataHelper = new SimDataHelper(this);
        this.countryNames = new ArrayList();
        this.countries = this.dataHelper.getCountries();
        for (int i = 0; i < this.countries.size(); i++) {
            this.countryNames.add(this.countries.get(i).getCountryName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.simple_spinner_item, this.countryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        this.countrySpinner.setAdapter(adapter);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_view_details) {
            showProgressDialog("Please Wait");
            // The Handler runs on the main thread. After 2000 ms the Runnable closes the dialog
            // and reads both spinner positions at that moment rather than at click time, then
            // starts the detail screen.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (Photo_SimInformationActivity.this.progressDialog.isShowing()) {
                        Photo_SimInformationActivity.this.progressDialog.dismiss();
                    }

                    Intent intent = new Intent(Photo_SimInformationActivity.this, Photo_SimNetworkDetailActivity.class);
                    // The operator spinner position indexes operators correctly because
                    // loadOperators built both lists in the same order.
                    intent.putExtra(LocationUtils.networkNameKey, Photo_SimInformationActivity.this.operators.get(Photo_SimInformationActivity.this.operatorSpinner.getSelectedItemPosition()).getNetworkName());
                    // The country id is resolved by name through dataHelper, the same lookup
                    // loadOperators uses for the operator list.
                    intent.putExtra(LocationUtils.countryIdKey, Photo_SimInformationActivity.this.dataHelper.getCountryId(Photo_SimInformationActivity.this.countries.get(Photo_SimInformationActivity.this.countrySpinner.getSelectedItemPosition()).getCountryName()));
                    Photo_SimInformationActivity.this.startActivity(intent);
                    // The interstitial is shown right after the detail screen is started, and only
                    // when the DOWNLOAD_STORE flag is set.
                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){
                        App.showSimInfoInterstitial(Photo_SimInformationActivity.this);
                    }
                }
            }, 2000);
        } else if (id == R.id.sim_img_back) {
            onBackPressed();
        }
    }

    /**
     * position indexes countryNames, which is aligned with countries; every selection, including
     * the initial one, rebuilds the operator list.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        loadOperators(this.countryNames.get(position));
    }

    /**
     * When nothing is selected the operator list keeps its last contents.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
