/*
 * Lists network details for one operator in one country in a vertical RecyclerView, using
 * NetworkDetailAdapter and SimDataHelper. The operator name and country id arrive as string extras
 * under the keys Photo_SimInformationActivity sets. onCreate must read the extras before
 * setupList, which queries with them. When a network is available and the DOWNLOAD_STORE flag is
 * set, it copies the banner config into LocationUtils and, if enabled, loads an inline adaptive
 * banner. Pause, resume and destroy are forwarded to that banner under the same checks.
 */
package sparking.mobile.location.lions.llc;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import app.res.SimDataHelper;

import app.main.NetworkDetailAdapter;

public class Photo_SimNetworkDetailActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    private String countryId;
    private ImageView backImage;
    private SimDataHelper dataHelper;
    private RecyclerView networkList;
    private String operatorName;
    private FirebaseAnalytics analytics;

    // ── AdMob Banner ──────────────────────────────────────
    private LocationPrefs configHelper = new LocationPrefs();

    /**
     * Stays null unless onCreate's checks pass and loadBannerAd runs; every lifecycle method tests
     * for that.
     */
    private AdView bannerAd;
    /**
     * Looked up inside loadBannerAd, not in onCreate, so it is only set when a banner is loaded.
     */
    private FrameLayout adContainer;

    /**
     * Initialises the SDK without waiting, attaches a banner for the unit id onCreate stored in
     * LocationUtils, and posts sizing and the request to run after the current main-thread work.
     */
    private void loadBannerAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        adContainer = findViewById(R.id.ad_view_container);
        bannerAd    = new AdView(this);
        bannerAd.setAdUnitId(LocationUtils.networkBannerAdUnitId);
        adContainer.addView(bannerAd);

        adContainer.post(new Runnable() {
            @Override public void run() {
                loadBannerAdWithSize();
            }
        });
    }

    /**
     * getStringExtra returns null for a missing key, and both values go straight to
     * getNetworkDetails in setupList.
     */
    private void readIntentExtras() {
        this.operatorName = getIntent().getStringExtra(LocationUtils.networkNameKey);
        this.countryId = getIntent().getStringExtra(LocationUtils.countryIdKey);
    }

    /**
     * The width is converted to dp, e.g. 1080 px at density 3.0 gives 360. The inline adaptive
     * size caps the height at 140 dp, and the SDK picks the actual height up to that cap.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, 140);
    }

    /**
     * Creates dataHelper and queries it with operatorName and countryId, so readIntentExtras must
     * run first; the list is built once, in onCreate.
     */
    private void setupList() {
        this.dataHelper = new SimDataHelper(this);
        this.networkList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.networkList.setAdapter(new NetworkDetailAdapter(this, this.dataHelper.getNetworkDetails(this.operatorName, this.countryId)));
    }

    private void setListeners() {
        this.backImage.setOnClickListener(this);
    }

    private void bindViews() {
        this.backImage = findViewById(R.id.network_img_back);
        this.networkList = findViewById(R.id.recycleview_all_ussdcode_list);
    }

    private void loadBannerAdWithSize() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        // The size must be on the AdView before loadAd issues the request.
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.network_img_back) {
            onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_network_details);

        try { getSupportActionBar().hide(); } catch (Exception ignored) { }

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = new Bundle();
        analytics.logEvent("select_content", analyticsBundle);

        // Views come first, then extras, then the listener, then the list, which needs both the
        // views and the extras.
        bindViews();
        readIntentExtras();
        setListeners();
        setupList();

        // Without network access or the DOWNLOAD_STORE flag, no config is read and no banner is
        // created.
        if (LocationUtils.isNetworkAvailable(Photo_SimNetworkDetailActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                LocationUtils.networkBannerAdUnitId = configHelper.getNetworkBannerAdUnitId(Photo_SimNetworkDetailActivity.this);
                LocationUtils.networkBannerEnabled = configHelper.getNetworkBannerEnabled(Photo_SimNetworkDetailActivity.this);


                if (LocationUtils.networkBannerEnabled.equalsIgnoreCase("true")) {
                    loadBannerAd();
                }
            }
        }
    }

    public void onDestroy() {
        if (LocationUtils.isNetworkAvailable(Photo_SimNetworkDetailActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                // The banner is released before super.onDestroy, and the null test covers screens
                // where it was never created.
                if (bannerAd != null) { bannerAd.destroy(); }
            }
        }
        super.onDestroy();
    }

    public void onPause() {
        if (LocationUtils.isNetworkAvailable(Photo_SimNetworkDetailActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                if (bannerAd != null) { bannerAd.pause(); }
            }
        }
        super.onPause();
    }

    /**
     * Only resumes an existing banner; no ad config is reread here.
     */
    protected void onResume() {
        super.onResume();
        if (LocationUtils.isNetworkAvailable(Photo_SimNetworkDetailActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                if (bannerAd != null) {bannerAd.resume(); }
            }
        }
    }
}
