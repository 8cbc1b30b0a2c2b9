/*
 * Shows a two-tab screen for finding STD codes either by city or by STD code. The tabs and a
 * ViewPager fed by ViewPagerAdapter are wired to follow each other. onCreate can also add an
 * anchored adaptive banner at the bottom, but only when a network is available and the saved
 * DOWNLOAD_STORE flag is true. In that case it copies the banner unit id and enabled flag from
 * LocationPrefs into static fields on LocationUtils, and loads the banner if the flag says so.
 * onPause, onResume and onDestroy pass lifecycle calls to the banner under the same two checks,
 * and onResume also preloads the shared interstitial in App that onBackPressed shows.
 */
package sparking.mobile.location.lions.llc;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import adapters.ViewPagerAdapter;

public class Photo_STDCodeActivity extends androidx.appcompat.app.AppCompatActivity {
    TabLayout tabLayout;
    ImageView backImage;
    TextView titleText;
    ViewPager viewPager;
    private FirebaseAnalytics analytics;

    // ── AdMob Banner ──────────────────────────────────────
    private LocationPrefs configHelper = new LocationPrefs();

    /**
     * Stays null unless onCreate's network, flag and enabled checks all pass, which is why every
     * lifecycle method tests it before use.
     */
    private AdView bannerAd;
    /**
     * Looked up in onCreate before loadBannerAd can run, since loadBannerAd adds the banner to it
     * straight away.
     */
    private FrameLayout adViewContainer;
    /**
     * Starts SDK initialisation without waiting for its callback, creates the banner with the unit
     * id onCreate stored in LocationUtils, and attaches it to the container. Sizing and the
     * request are posted to the container, so they run after the current main-thread work.
     */
    private void loadBannerAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(LocationUtils.stdBannerAdUnitId);
        adViewContainer.addView(bannerAd);
        adViewContainer.post(new Runnable() {
            @Override public void run() {
                loadBannerAdWithSize();
            }
        });
    }
    /**
     * Divides the screen width in pixels by the density to get density-independent units, as the
     * adaptive size call expects; for example, 1080 px at density 2.75 gives (int) 392.7 = 392.
     * The SDK then picks the height for the current orientation.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadBannerAdWithSize() {
        // The size is set on the AdView before loadAd, because the view needs a fixed size before
        // a request is made.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest); }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the interstitial held by App is shown when the
        // DOWNLOAD_STORE flag is set, and finish() ends this screen; the back icon routes here
        // too.
        super.onBackPressed();
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())) {
            App.showStdInterstitial(Photo_STDCodeActivity.this);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_stdcodes);

        // getSupportActionBar() returns null when the theme has no action bar; the catch swallows
        // that and any other failure so setup continues.
        try { getSupportActionBar().hide(); } catch (Exception ignored) { }

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = new Bundle();
        // The bundle is empty, so the select_content event carries no parameters.
        analytics.logEvent("select_content", analyticsBundle);

        // Pan mode shifts the window rather than resizing it when the keyboard opens, so the tab
        // pages keep their size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleText = findViewById(R.id.txt_title);
        titleText.setText("Search STD Code");

        backImage = findViewById(R.id.iv_back);
        backImage.setOnClickListener(v -> onBackPressed());

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        // Tab positions and page positions are shared: tab 0 is by city and tab 1 is by STD code,
        // and the adapter is given the resulting count of 2.
        tabLayout.addTab(tabLayout.newTab().setText("Find by City"));
        tabLayout.addTab(tabLayout.newTab().setText("Find by STD Code"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        ViewPagerAdapter adapter = new ViewPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping a page selects the matching tab; the tab listener below does the reverse, so the
        // two stay on the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Only onTabSelected acts; it moves viewPager to the item the tab reports. The other two
        // are no-ops.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabReselected(TabLayout.Tab tab) { }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
        });

        // ── AdMob banner after view ready ─────────────────
        adViewContainer = findViewById(R.id.ad_view_container);

        // Both the network check and the saved DOWNLOAD_STORE flag must hold before any ad config
        // is read; otherwise bannerAd stays null for the life of the screen.
        if (LocationUtils.isNetworkAvailable(Photo_STDCodeActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                // The config is written into static LocationUtils fields, where loadBannerAd reads
                // the unit id.
                LocationUtils.stdBannerAdUnitId = configHelper.getStdBannerAdUnitId(Photo_STDCodeActivity.this);
                LocationUtils.stdBannerEnabled = configHelper.getStdBannerEnabled(Photo_STDCodeActivity.this);


                // Only the string "true", in any letter case, turns the banner on.
                if (LocationUtils.stdBannerEnabled.equalsIgnoreCase("true")) {
                    loadBannerAd();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        if (LocationUtils.isNetworkAvailable(Photo_STDCodeActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",getApplicationContext())){

                // The banner is released before super.onDestroy under the same checks as onCreate,
                // and the null test covers the case where it was never created.
                if (bannerAd != null) {bannerAd.destroy();}

            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (LocationUtils.isNetworkAvailable(Photo_STDCodeActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",this)){

                if (bannerAd != null) { bannerAd.pause(); }

            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LocationUtils.isNetworkAvailable(Photo_STDCodeActivity.this)) {
            if(LocationUtils.getSavedBoolean("DOWNLOAD_STORE",this)){

                // The interstitial config is refreshed on every resume, but a new interstitial is
                // requested only while App.stdInterstitial is null, so repeated resumes don't
                // stack requests.
                LocationUtils.interstitialAdUnitId = configHelper.getInterstitialAdUnitId(Photo_STDCodeActivity.this);
                LocationUtils.interstitialEnabled = configHelper.getInterstitialEnabled(Photo_STDCodeActivity.this);


                if (LocationUtils.interstitialEnabled.equalsIgnoreCase("true") && App.stdInterstitial == null) {
                    App.loadStdInterstitial(Photo_STDCodeActivity.this, LocationUtils.interstitialAdUnitId);
                }

                if (bannerAd != null) { bannerAd.resume(); }

            }
        }
    }
}
