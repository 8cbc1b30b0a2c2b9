/*
 * Lists the stored location alarms and opens AddLocationActivity, either to add a new one or to
 * edit a tapped one. The list is rebuilt from LocationAlarmDatabase on every onResume, so changes
 * made on other screens show on return. When the list is empty, the no-data text is shown and the
 * ad area is hidden. A banner ad is set up when the network is available, the saved
 * "DOWNLOAD_STORE" flag is true and the stored banner switch reads "true". The RecyclerView and
 * empty-state text are public static so that other screens, such as the alarm screen, can refresh
 * the adapter.
 */
package sparking.mobile.location.lions.llc.locationalarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.main.LocationAlarmAdapter;
import app.res.LocationAlarmDatabase;
import app.location.LocationPrefs;
import app.location.LocationUtils;

import sparking.mobile.location.lions.llc.R;

public class LocationHistoryActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;
    LocationAlarmDatabase locationDb;

    /**
     * Assigned in onCreate and read by LocationAlarmScreenActivity; the static keeps a view of
     * this activity reachable after it is gone, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView historyList;

    @SuppressLint("StaticFieldLeak")
    public static TextView noDataText;

    ImageView addButton;
    ImageView backButton;
    /**
     * Source of the banner unit id and the banner on/off string that onResume copies into
     * LocationUtils.
     */
    private LocationPrefs adConfig = new LocationPrefs();
    private FrameLayout adContainer;
    private AdView adView;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_alarm_history);

        // getSupportActionBar() can return null under a theme without an action bar; the exception
        // is swallowed so the screen still loads.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        // init analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        addButton = findViewById(R.id.img_add);
        backButton = findViewById(R.id.img_back);
        historyList = findViewById(R.id.rv_history);
        noDataText = findViewById(R.id.text_no_data);
        adContainer = findViewById(R.id.ad_view_container);

        // No extras are added here, unlike the edit path in onResume, which sets "update_record".
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LocationHistoryActivity.this, AddLocationActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Called on each qualifying onResume, so it empties the container and builds a fresh AdView
     * each time; the empty init callback means the request is not held back until initialization
     * completes.
     */
    private void setupBannerAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Reset adContainer if it already contains views
        if (adContainer != null) {
            adContainer.removeAllViews();
        }

        adView = new AdView(this);
        adView.setAdUnitId(LocationUtils.bannerAdUnitId);
        adContainer.addView(adView);

        // Posting defers the request to a later pass of the main thread, after the new AdView has
        // been added to the container.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                requestBannerAd();
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner, for example 1080 px /
     * 2.625 density = 411 dp, and the SDK picks a height for that width in the current
     * orientation.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void requestBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = computeAdSize();
        // The ad size has to be set on the AdView before loadAd is called.
        adView.setAdSize(adSize);


        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // The network and flag checks are evaluated again here rather than remembered from
        // onResume, so destroy runs only if they still hold.
        if (LocationUtils.isNetworkAvailable(LocationHistoryActivity.this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
            if (adView != null) {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (LocationUtils.isNetworkAvailable(LocationHistoryActivity.this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LocationUtils.isNetworkAvailable(LocationHistoryActivity.this) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", this)) {
            // Refreshed before setupBannerAd, which reads LocationUtils.bannerAdUnitId when it
            // creates the AdView.
            LocationUtils.bannerAdUnitId = adConfig.getAdUnitId(this);
            LocationUtils.bannerEnabled = adConfig.getBannerEnabled(this);
            // String comparison ignoring case, so "TRUE" or "true" enables the banner and any
            // other value, including an unset one, does not.
            if (LocationUtils.bannerEnabled.equalsIgnoreCase("true")) {
                setupBannerAd();
            }
            // If setupBannerAd just ran, adView is the newly created view, which is resumed right
            // away.
            if (adView != null) {
                adView.resume();
            }
        }
        // A new helper on each resume; the list and adapter below are rebuilt from its current
        // contents.
        locationDb = new LocationAlarmDatabase(LocationHistoryActivity.this);

        if (locationDb.getAllAlarms().size() != 0) {
            // A non-empty list shows the RecyclerView data and the ad area; the else branch does
            // the reverse.
            noDataText.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);

            historyList.setLayoutManager(new LinearLayoutManager(this));
            // The click handler re-queries the database for every extra. position assumes
            // getAllAlarms() returns the same order the adapter was built with.
            historyList.setAdapter(new LocationAlarmAdapter(this, locationDb.getAllAlarms(), new LocationAlarmAdapter.ItemActionListener() {
                @Override
                public void onItemAction(int position, int id) {
                    // Edit path: "update_record" is true and the record's fields go in as extras;
                    // the key "vibrtiion" must match exactly what AddLocationActivity reads.
                    Intent intent = new Intent(LocationHistoryActivity.this, AddLocationActivity.class);
                    intent.putExtra("update_record", true);
                    intent.putExtra("id", id);
                    intent.putExtra("name", locationDb.getAllAlarms().get(position).getRemind());
                    intent.putExtra("latitude", locationDb.getAllAlarms().get(position).getLocation().getLatitude());
                    intent.putExtra("longitude", locationDb.getAllAlarms().get(position).getLocation().getLongitude());
                    intent.putExtra("address", locationDb.getAllAlarms().get(position).getAddress());
                    intent.putExtra("range", locationDb.getAllAlarms().get(position).getRange());
                    intent.putExtra("ringtone", locationDb.getAllAlarms().get(position).getRingtoneName());
                    intent.putExtra("vibrtiion", locationDb.getAllAlarms().get(position).isVibrate());
                    startActivity(intent);
                }
            }));

        } else {
            noDataText.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }
}
