/*
 * Shows an ISD code lookup screen with two tabs, "Find by Country" and "Find by ISD Code". Their
 * pages come from TabPagerAdapter in a ViewPager kept in step with the tabs in both directions.
 * When the network is up and the saved DOWNLOAD_STORE flag is set, it may load an adaptive banner
 * at creation and preload an interstitial on each resume, each gated by a "true" switch read from
 * LocationPrefs. The banner follows the activity through pause, resume and destroy, and the
 * interstitial is shown through App when the user leaves with back.
 */
package sparking.mobile.location.lions.llc;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.main.TabPagerAdapter;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Photo_ISDCodeActivity extends AppCompatActivity {
    ImageView backButton;
    private FirebaseAnalytics analytics;
    private FrameLayout adViewContainer;

    /**
     * Created only in loadBannerAd, so it stays null when the banner is off; the lifecycle methods
     * check for that.
     */
    private AdView adView;
    private LocationPrefs settings = new LocationPrefs();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the DOWNLOAD_STORE flag is checked here, not the network.
        if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            App.showIsdInterstitial(Photo_ISDCodeActivity.this);
        }
        finish();
    }

    TextView titleText;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_stdcodes);
        // getSupportActionBar returns null when the theme has no action bar; the exception is
        // swallowed so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleText = findViewById(R.id.txt_title);
        titleText.setText("Search ISD Code");

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText("Find by Country"));
        tabLayout.addTab(tabLayout.newTab().setText("Find by ISD Code"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter gets the tab count, 2 here, so the pager has one page per tab added above.
        TabPagerAdapter adapter = new TabPagerAdapter(Photo_ISDCodeActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // when a tab is tapped, so both stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
               }@Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        adViewContainer = findViewById(R.id.ad_view_container);
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                String bannerAdUnitId = settings.getIsdBannerAdUnitId(this);
                LocationUtils.isdBannerAdUnitId = bannerAdUnitId;
                String bannerAdEnabled = settings.getIsdBannerAdEnabled(this);
                LocationUtils.isdBannerAdEnabled = bannerAdEnabled;
                // Compared case-insensitively; any other value leaves the banner container empty.
                if (LocationUtils.isdBannerAdEnabled.equalsIgnoreCase("true")) {
                    loadBannerAd();
                }
            }
        }
    }

    private void loadBannerAd() {
        MobileAds.initialize(Photo_ISDCodeActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The AdView is built in code and added to the container before it has a size. Its size
        // and the request are set later, in requestBannerAd.
        adView = new AdView(this);
        adView.setAdUnitId(LocationUtils.isdBannerAdUnitId);
        adViewContainer.addView(adView);

        // post defers the request to a later turn of the main thread's message queue, after the
        // AdView has been added to the container.
        adViewContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        requestBannerAd();
                    }
                });

    }

    private AdSize buildAdSize() {
        //this is the function that will size the banner according to the screen width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units and truncates. For example, a
        // 1080-pixel-wide screen at density 2.75 gives 392.7, which is cast to 392.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive banner size for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void requestBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Get an ad size for the screen width and apply it to the AdView before you load an ad.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {

                // adView is null when the banner branch in onCreate never ran.
                if (adView != null) {
                    adView.destroy();
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner while the screen is not in the foreground; onResume resumes it under
        // the same network and flag conditions.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {

                if (adView != null) {
                    adView.pause();
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {
                // The interstitial settings are re-read on each resume. One is loaded only when
                // App holds none, so coming back to the screen does not start another load while
                // one is cached.
                String interstitialAdUnitId = settings.getIsdInterstitialAdUnitId(this);
                LocationUtils.isdInterstitialAdUnitId = interstitialAdUnitId;
                String interstitialAdEnabled = settings.getIsdInterstitialAdEnabled(this);
                LocationUtils.isdInterstitialAdEnabled = interstitialAdEnabled;

                if (LocationUtils.isdInterstitialAdEnabled.equalsIgnoreCase("true")) {
                    if (App.isdInterstitial == null) {
                        App.loadIsdInterstitial(this, LocationUtils.isdInterstitialAdUnitId);
                    }
                }

                if (adView != null) {
                    adView.resume();
                }

            }
        }

    }
}
