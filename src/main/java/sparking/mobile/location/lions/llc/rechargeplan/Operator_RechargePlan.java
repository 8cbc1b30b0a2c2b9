/*
 * Shows the recharge plan categories for one operator and circle as tabs. onCreate reads the
 * operator and circle slugs and names from the launching Intent and sets the title. When a network
 * is connected, it starts PlanFetchTask on a URL built from
 * PhotoSplashActivity.stringPhotoJNIRechargePlan() plus the two slugs. The task empties the static
 * categoryItems and tabTitles lists, parses the page's embedded JSON into Plan_Catagory_Item
 * objects off the UI thread, then dismisses the spinner, and setupTabs turns the items into tabs
 * backed by a TitlePagerAdapter. onResume refreshes the banner settings and may show an adaptive
 * banner, and onPause and onDestroy pause and destroy it, each only when a network is up and the
 * saved DOWNLOAD_STORE boolean is true.
 */
package sparking.mobile.location.lions.llc.rechargeplan;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.main.TitlePagerAdapter;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import sparking.mobile.location.lions.llc.PhotoSplashActivity;
import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.rechargeplan.model.Plan_Catagory_Item;

public class Operator_RechargePlan extends AppCompatActivity {
    String operatorSlug, operatorName, circleSlug, circleName;
    /**
     * These lists are static, so they outlive this Activity instance and other classes can read
     * them. PlanFetchTask clears both before each fetch. categoryItems is then filled in the
     * background, and tabTitles is filled in setupTabs with the filtered names the pager uses.
     */
    public static List<Plan_Catagory_Item> categoryItems = new ArrayList<>();
    public static List<String> tabTitles = new ArrayList<>();
    TitlePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    TabLayout tabLayout;
    TextView titleView;
    ImageView arrowButton;
    private ProgressDialog progressDialog;
    private AdView adView;
    private FrameLayout adContainer;
    private FirebaseAnalytics analytics;
    /**
     * Supplies the banner ad unit id and the enabled switch that onResume copies into
     * LocationUtils.
     */
    private LocationPrefs remoteConfig = new LocationPrefs();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_recharge);
        // getSupportActionBar returns null when the theme has no action bar; the catch turns the
        // resulting exception into a no-op.
        try {
            ActionBar bar = getSupportActionBar();
            bar.hide();
        } catch (Exception e) {
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("select_content", bundle);
        arrowButton = findViewById(R.id.arrow);
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.view_pager_operator);
        tabLayout = findViewById(R.id.tab_operator);
        titleView = findViewById(R.id.title);
        // These extra keys must match the ones SearchRechargePlanActivity puts on its Intent. A
        // missing name makes the title read "null Recharge Plan" through string concatenation.
        operatorSlug = getIntent().getStringExtra("Slug_Operator");
        operatorName = getIntent().getStringExtra("Name_Operator");
        circleSlug = getIntent().getStringExtra("Slug_Circle");
        circleName = getIntent().getStringExtra("Name_Circle");
        titleView.setText(operatorName + " Recharge Plan");

        // Without a connection no task starts, so no spinner appears and the pager gets no adapter
        // or tabs.
        if (isNetworkAvailable()) {
            // The URL is the base value, then "/" and the operator slug, then "/" and the circle
            // slug; for example, slugs "op" and "c1" give base + "/op/c1".
            new PlanFetchTask().execute(PhotoSplashActivity.stringPhotoJNIRechargePlan() + "/" + operatorSlug + "/" + circleSlug);
        }
    }

    /**
     * onPreExecute on the UI thread shows a non-cancelable spinner and empties the shared lists.
     * doInBackground then fills categoryItems, and onPostExecute, back on the UI thread, builds
     * the tabs from it. This order keeps the lists from being read before they are filled.
     */
    private class PlanFetchTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // The plan categories are embedded as JSON in the page's __NEXT_DATA__ script
                Document doc = Jsoup.connect(params[0]).get();
                Element scriptTag = doc.getElementById("__NEXT_DATA__");
                // A page without the script has no categories: the screen gets no tabs.
                if (scriptTag == null) return null;
                // html() gives the script's raw JSON text; parsing it again with Jsoup and taking
                // text() yields it as one plain string for JSONObject.
                Element parse = Jsoup.parse(scriptTag.html());
                String jsonData = parse.text();
                JSONObject jsonObject = new JSONObject(jsonData);
                // The categories sit at props.pageProps.categories. A missing key throws
                // JSONException before any item is added, leaving the list empty.
                JSONArray categoriesArray = jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONArray("categories");

                for (int i = 0; i < categoriesArray.length(); i++) {
                    // Each array element is serialized back to a string and mapped by Gson onto a
                    // Plan_Catagory_Item by field name.
                    Gson gson = new Gson();
                    JSONObject categoriesObject = categoriesArray.getJSONObject(i);
                    Plan_Catagory_Item plan_catagory_item = gson.fromJson(categoriesObject.toString(), Plan_Catagory_Item.class);
                    categoryItems.add(plan_catagory_item);
                }
            } catch (IOException | JSONException e) {
                e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            setupTabs();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Operator_RechargePlan.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // Clearing happens on the UI thread before the background thread adds anything, so a
            // repeated fetch starts from empty lists.
            categoryItems.clear();
            tabTitles.clear();

        }
    }

    private void setupTabs() {
        for (int i = 0; i < categoryItems.size(); i++) {
            // Categories named "My Offers" in any letter case get neither a tab nor a title. For
            // example, names [Popular, my offers, Data] give two tabs, Popular then Data.
            if (!categoryItems.get(i).getName().equalsIgnoreCase("My Offers")) {
                tabLayout.addTab(tabLayout.newTab().setText(categoryItems.get(i).getName()));
                tabTitles.add(categoryItems.get(i).getName());
            }
        }

        // The adapter receives tabTitles, which holds the same names in the same order as the tabs
        // just added. setupWithViewPager then ties tab selection to paging.
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Returns true only when the system reports an active network that is connected. A missing
     * ConnectivityManager counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Removes any earlier banner from ad_view_container and adds a new AdView for
     * LocationUtils.rechargePlanBannerAdUnitId, so repeated onResume calls do not stack banners.
     * The load itself is posted to the container and runs on a later turn of the UI thread.
     */
    private void initAds() {
        // The completion callback is empty, so the posted load does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        if (adContainer != null)
            adContainer.removeAllViews();

        adView = new AdView(this);
        adView.setAdUnitId(LocationUtils.rechargePlanBannerAdUnitId);
        adContainer.addView(adView);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    /**
     * The width in dp is widthPixels divided by density, truncated; for example, 1080 px at
     * density 2.75 gives 392 dp. The inline adaptive banner may be at most 140 dp tall.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        int maxAdHeight = 140;
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxAdHeight);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        // The size is set before loadAd, because an AdView needs its size fixed before it loads.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // adView stays null until initAds has run, so the pause only applies once a banner exists
        // and the same network and flag checks pass.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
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
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                // Refresh the values before initAds, because initAds reads
                // LocationUtils.rechargePlanBannerAdUnitId for the ad unit.
                LocationUtils.rechargePlanBannerAdUnitId = remoteConfig.getRechargePlanBannerAdUnitId(this);
                LocationUtils.rechargePlanBannerEnabled = remoteConfig.getRechargePlanBannerEnabled(this);
                // The switch is a string compared without case. "TRUE" or "true" shows the banner,
                // and any other value leaves adView as it was.
                if(LocationUtils.rechargePlanBannerEnabled.equalsIgnoreCase("true"))
                {
                    initAds();
                }
                if (adView != null) {
                    adView.resume();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed only under the same network and DOWNLOAD_STORE checks that guard
        // its creation in onResume.
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        }
        super.onDestroy();
    }
}
