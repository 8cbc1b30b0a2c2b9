/*
 * Lets the user pick a mobile operator and then a circle, and opens Operator_RechargePlan with
 * both choices. onCreate wires the views and registers ConnectivityReceiver. Each connectivity
 * broadcast that finds a connected network runs OperatorFetchTask, which reads the operator list
 * from the page's embedded JSON, keeps MOBILE entries in the static operators list and binds them
 * to an OperatorAdapter. Picking an operator clears any circle choice and runs CircleFetchTask for
 * that operator's slug, whose results go to a CircleAdapter. The submit button passes the chosen
 * slugs and names as extras and may show an interstitial, while onResume refreshes the ad settings
 * and loads the interstitial and the banner.
 */
package sparking.mobile.location.lions.llc.rechargeplan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.main.CircleAdapter;
import app.main.OperatorAdapter;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.MobileAds;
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

import sparking.mobile.location.lions.llc.App;
import sparking.mobile.location.lions.llc.PhotoSplashActivity;
import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.rechargeplan.model.RechargeCircle;
import sparking.mobile.location.lions.llc.rechargeplan.model.RechargeOperator;

public class SearchRechargePlanActivity extends AppCompatActivity {

    /**
     * Holds only the latest progress Dialog: showProgress replaces it, and each fetch task
     * dismisses it when it finishes.
     */
    Dialog progressDialog;
    ImageView backImage;
    RecyclerView operatorRecycler, circleRecycler;
    /**
     * Static lists filled by the fetch tasks and handed to the adapters. Both are cleared in
     * onCreate, operators again by each operator fetch, circles when an operator is chosen.
     */
    public static List<RechargeOperator> operators = new ArrayList<>();
    public static List<RechargeCircle> circles = new ArrayList<>();
    CardView circleDialogCard, operatorDialogCard;
    TextView operatorText, circleText;
    /**
     * The adapter callbacks set these values; they stay null until a choice is made, and submit
     * sends them as extras.
     */
    String operatorSlug, operatorName, circleSlug, circleName;
    Button submitButton;
    private AdView adView;
    private FrameLayout adContainer;
    private FirebaseAnalytics analytics;
    private LocationPrefs remoteConfig = new LocationPrefs();
    /**
     * Kept in a field so the receiver instance registered in onCreate stays reachable from the
     * Activity.
     */
    private BroadcastReceiver connectivityReceiver;
    CardView operatorCard, circleCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle_operator);
        try {
            ActionBar bar = getSupportActionBar();
            bar.hide();
        } catch (Exception e) {
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("select_content", bundle);
        operatorRecycler = findViewById(R.id.rv_operator);
        circleRecycler = findViewById(R.id.rv_circle);
        operatorDialogCard = findViewById(R.id.card_operator_rv_dialog);
        circleDialogCard = findViewById(R.id.card_circle_rv_dialog);
        operatorCard = findViewById(R.id.card_operator);
        circleCard = findViewById(R.id.card_circle);
        backImage = findViewById(R.id.img_back);
        operatorText = findViewById(R.id.text_operator);
        circleText = findViewById(R.id.text_circle);
        submitButton = findViewById(R.id.img_submit);
        // Operators are loaded once the connectivity broadcast reports a connection
        connectivityReceiver = new ConnectivityReceiver();
        // Each broadcast that finds a connection starts a new operator fetch, so the list is
        // rebuilt after every reconnect.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The lists are static and would otherwise still hold entries left by an earlier instance
        // of this screen.
        circles.clear();
        operators.clear();


        // This shows the button only when both text views already hold text at creation; otherwise
        // the circle selection callback reveals it.
        if (operatorText.getText().length() != 0 && circleText.getText().length() != 0)
            submitButton.setVisibility(View.VISIBLE);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty text view stands for a made choice. For example, after picking an
                // operator but before a circle, circleText is "", so the toast shows instead of
                // navigating.
                if (operatorText.getText().length() != 0 && circleText.getText().length() != 0) {
                    Intent intent = new Intent(SearchRechargePlanActivity.this, Operator_RechargePlan.class);
                    intent.putExtra("Slug_Operator", operatorSlug);
                    intent.putExtra("Slug_Circle", circleSlug);
                    intent.putExtra("Name_Operator", operatorName);
                    intent.putExtra("Name_Circle", circleName);
                    startActivity(intent);
                    // The interstitial is requested after startActivity, and only when the saved
                    // DOWNLOAD_STORE boolean is true.
                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                        App.showRechargeInterstitial(SearchRechargePlanActivity.this);
                    }
                } else {
                    Toast.makeText(SearchRechargePlanActivity.this, "Please Select Operator and Circle", Toast.LENGTH_SHORT).show();
                }
            }
        });


        operatorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the operator list hides the circle list, so at most one list card is
                // visible.
                operatorDialogCard.setVisibility(View.VISIBLE);
                circleDialogCard.setVisibility(View.GONE);

            }
        });

        circleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Circles are fetched only after an operator is picked, so the circle list stays
                // closed while operatorText is empty.
                if(operatorText.getText().length()!=0) {
                    circleDialogCard.setVisibility(View.VISIBLE);
                    operatorDialogCard.setVisibility(View.GONE);
                }else {
                    Toast.makeText(SearchRechargePlanActivity.this, "Please First Operator select", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    /**
     * Each call dismisses the previous Dialog, then creates a new one and overwrites the field, so
     * later dismiss calls act on the most recent one and none stays up. The transparent window
     * background leaves only the dialog_progress layout drawn.
     */
    private void showProgress(String message) {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Runs on the base URL alone, without any slug. onPreExecute shows the progress dialog,
     * doInBackground fills operators, and onPostExecute binds the list on the UI thread.
     */
    private class OperatorFetchTask extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            try {
                // The operator list is embedded as JSON in the page's __NEXT_DATA__ script
                Document doc = Jsoup.connect(params[0]).get();
                Element scriptTag = doc.getElementById("__NEXT_DATA__");
                // A page without the script has no list to read: it stays empty.
                if (scriptTag == null) return null;
                Element parse = Jsoup.parse(scriptTag.html());
                String jsonData = parse.text();
                JSONObject jsonObject = new JSONObject(jsonData);
                // The clear below comes after this lookup, so a fetch or parse that fails before
                // this point leaves the previous operator list in place.
                JSONArray operatorArray = jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONArray("operators");
                // Each fetch lists the operators anew; a repeated one must not append to the last.
                operators.clear();

                for (int i = 0; i < operatorArray.length(); i++) {
                    Gson gson = new Gson();
                    JSONObject operatorObject = operatorArray.getJSONObject(i);
                    RechargeOperator rechargeOperator = gson.fromJson(operatorObject.toString(), RechargeOperator.class);
                    // Only entries whose service equals MOBILE in any letter case are kept. For
                    // example, services [MOBILE, DTH, mobile] keep the first and third.
                    if (rechargeOperator.getService().equalsIgnoreCase("MOBILE"))
                        operators.add(rechargeOperator);
                }
            } catch (IOException | JSONException e) {
                e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPreExecute always ran showProgress before this, so progressDialog is set here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Each completed fetch installs a fresh layout manager and adapter over the static
            // list, passing the currently shown operator name.
            operatorRecycler.setLayoutManager(new LinearLayoutManager(SearchRechargePlanActivity.this));
            operatorRecycler.setAdapter(new OperatorAdapter(SearchRechargePlanActivity.this, operators, operatorText.getText().toString(), new OperatorAdapter.OperatorSelectListener() {
                @Override
                public void onOperatorSelected(String name, String slug) {
                    // Hides both list cards and records the chosen slug and name that submit will
                    // send.
                    operatorDialogCard.setVisibility(View.GONE);
                    circleDialogCard.setVisibility(View.GONE);
                    operatorText.setText(name);
                    operatorSlug = slug;
                    operatorName = name;
                    // Another operator has other circles: no circle stays listed or chosen.
                    circles.clear();
                    circleText.setText("");
                    // The circle URL is the base value, then "/" and the operator slug; for
                    // example, slug "op" gives base + "/op". Operator_RechargePlan later appends
                    // the circle slug as well.
                    new CircleFetchTask().execute(PhotoSplashActivity.stringPhotoJNIRechargePlan() + "/" + slug);
                }
            }));


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("Please Wait");
        }
    }

    /**
     * Adds to circles without clearing them itself; it relies on the operator callback having
     * cleared the list just before starting it.
     */
    private class CircleFetchTask extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... params) {
            try {

                Document doc = Jsoup.connect(params[0]).get();
                Element scriptTag = doc.getElementById("__NEXT_DATA__");
                // A page without the script has no list to read: it stays empty.
                if (scriptTag == null) return null;
                Element parse = Jsoup.parse(scriptTag.html());
                String jsonData = parse.text();
                JSONObject jsonObject = new JSONObject(jsonData);
                // Unlike the operator list, the circles sit one level deeper, at
                // props.pageProps.operator.circles.
                JSONArray circlesArray = jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONObject("operator").getJSONArray("circles");

                for (int i = 0; i < circlesArray.length(); i++) {
                    Gson gson = new Gson();
                    JSONObject circleObject = circlesArray.getJSONObject(i);
                    RechargeCircle rechargeCircle = gson.fromJson(circleObject.toString(), RechargeCircle.class);
                    circles.add(rechargeCircle);
                }
            } catch (IOException | JSONException e) {
                e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // showProgress in onPreExecute set progressDialog, so the check only guards against an
            // already dismissed dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            circleRecycler.setLayoutManager(new LinearLayoutManager(SearchRechargePlanActivity.this));
            // The current circleText is passed to the adapter; after an operator change it is "",
            // because the operator callback cleared it.
            circleRecycler.setAdapter(new CircleAdapter(SearchRechargePlanActivity.this, circles, circleText.getText().toString(), new CircleAdapter.CircleSelectedListener() {
                @Override
                public void onCircleSelected(String name, String slug) {
                    circleText.setText(name);
                    operatorDialogCard.setVisibility(View.GONE);
                    circleDialogCard.setVisibility(View.GONE);
                    // The button appears only once both text views hold text, which is the same
                    // test submit applies before navigating.
                    if (operatorText.getText().length() != 0 && circleText.getText().length() != 0)
                        submitButton.setVisibility(View.VISIBLE);
                    circleSlug = slug;
                    circleName = name;
                }
            }));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress("Please Wait");
        }
    }

    /**
     * Works like the banner setup in Operator_RechargePlan but uses
     * LocationUtils.rechargeSearchBannerAdUnitId. Old views are removed so repeated resumes do not
     * stack banners.
     */
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        if (adContainer != null)
            adContainer.removeAllViews();

        adView = new AdView(this);
        adView.setAdUnitId(LocationUtils.rechargeSearchBannerAdUnitId);
        adContainer.addView(adView);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    /**
     * The width in dp is widthPixels divided by density, truncated; for example, 720 px at density
     * 2.0 gives 360 dp. The banner may be at most 270 dp tall.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        int maxAdHeight = 270;
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxAdHeight);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                // adView is null until initAds has run, so only a created banner is paused.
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
                // These values must be refreshed before loadRechargeInterstitial and initAds, which read
                // rechargeSearchInterstitialAdUnitId and rechargeSearchBannerAdUnitId.
                LocationUtils.rechargeSearchBannerAdUnitId = remoteConfig.getRechargeSearchBannerAdUnitId(this);
                LocationUtils.rechargeSearchBannerEnabled = remoteConfig.getRechargeSearchBannerEnabled(this);
                LocationUtils.rechargeSearchInterstitialAdUnitId = remoteConfig.getRechargeSearchInterstitialAdUnitId(this);
                LocationUtils.rechargeSearchInterstitialEnabled = remoteConfig.getRechargeSearchInterstitialEnabled(this);


                if (adView != null) {
                    adView.resume();
                }

                // The interstitial is loaded only when its switch is "true" in any case and
                // App.rechargeInterstitial is null, so a held ad is not reloaded on every resume.
                if (LocationUtils.rechargeSearchInterstitialEnabled.equalsIgnoreCase("true")) {
                    if (App.rechargeInterstitial == null)
                        App.loadRechargeInterstitial(this, LocationUtils.rechargeSearchInterstitialAdUnitId);
                }

                // The banner switch is also a case-insensitive string; a new AdView replaces the
                // container's contents on each qualifying resume.
                if (LocationUtils.rechargeSearchBannerEnabled.equalsIgnoreCase("true")) {
                    initAds();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (LocationUtils.isNetworkAvailable(this)) {
            if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                // The banner is destroyed only under the same network and DOWNLOAD_STORE checks
                // that guard its creation.
                if (adView != null) {
                    adView.destroy();
                }
            }

        }
        super.onDestroy();
    }

    /**
     * Each received broadcast with a connected network starts a new OperatorFetchTask, which shows
     * the progress dialog and rebinds the operator adapter on completion.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable()) {
                new OperatorFetchTask().execute(PhotoSplashActivity.stringPhotoJNIRechargePlan());
            }
        }
    }

    /**
     * Returns true only for an active, connected network; a missing ConnectivityManager counts as
     * offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
