/*
 * Runs the launch screen: it records a launch counter and an install-source flag, prepares a local
 * database file in the background when the "isOlddata2" preference is false, then fetches one
 * response of ad unit IDs with on/off flags and parses them into public static fields, persisting
 * the numbered ones through LocationPrefs. When "isOlddata2" is true, onCreate fetches directly;
 * otherwise LoadDataTask does the database step and then the same fetch from onPostExecute. A
 * successful fetch leads to loadAndShowAd, which starts loading an app-open ad, an interstitial,
 * or nothing, depending on the flags. A failed or skipped fetch goes to showAdOrNavigate. Every
 * route that reaches a timer waits eight seconds, then shows whichever full-screen ad has loaded
 * and, on dismissal or when none loaded, starts Photo_HomeActivity and finishes this activity.
 */
package sparking.mobile.location.lions.llc;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.Window;
import android.widget.Toast;

import androidx.lifecycle.LifecycleObserver;

import api.RetrofitClient;

import app.res.CodeDatabase;

import app.location.LocationPrefs;
import app.location.LocationUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sparking.mobile.location.lions.llc.BrileTo.Interface.ApiInterface;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.AppIDLive;

/**
 * Besides Activity, the class declares LifecycleObserver and
 * Application.ActivityLifecycleCallbacks; every lifecycle callback body at the end is empty, so
 * the splash behaviour comes from onCreate, LoadDataTask and the ad methods.
 */
public class PhotoSplashActivity extends Activity implements LifecycleObserver, Application.ActivityLifecycleCallbacks{

    /**
     * Parsed in onCreate from the first three characters of Build.VERSION.RELEASE after any v or V
     * is removed; when that parse throws, the field keeps its previous value, which is 0.0 in a
     * fresh process.
     */
    public static double androidVersion = 0.0;
    /**
     * Assigned from PackageInfo.packageName only on the path where isOldData is false, just before
     * LoadDataTask starts; the direct-fetch path in onCreate leaves it untouched.
     */
    public static String appPackageName;
    /**
     * Obtained in onCreate and used there for a single select_content event per activity creation.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Default shared preferences; in this class only the "pos" launch counter is read and written
     * through it.
     */
    SharedPreferences defaultPrefs;
    /**
     * Replaced each time loadAppOpenAd starts a new load; that object receives the load's success
     * or failure.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Created and shown in LoadDataTask.onPreExecute and dismissed in onPostExecute, so it covers
     * exactly the background database step.
     */
    ProgressDialog progressDialog;
    /**
     * Created with this activity as context on the isOldData-false path, immediately before
     * LoadDataTask is executed.
     */
    CodeDatabase localDatabase;
    /**
     * Private preferences file "myPrefs"; its "isOlddata2" boolean chooses between the
     * LoadDataTask path and the direct fetch in onCreate, and LoadDataTask writes it as true.
     */
    SharedPreferences myPrefs;

    /**
     * Each ID/flag pair is filled from one server value split at its colons, and every field stays
     * null until a successful response arrives. Slots 1 to 12 have banner, interstitial and native
     * pairs, slots 13 to 15 an interstitial pair only; all numbered values are also saved through
     * locationPrefs, while openAdId and interstitialAdId live only in these static fields.
     */
    public static String openAdId,interstitialAdId,banner1AdId,interstitial1AdId,native1AdId,banner2AdId,interstitial2AdId,
            native2AdId,banner3AdId,interstitial3AdId,native3AdId,banner4AdId,interstitial4AdId,native4AdId,banner5AdId,
            interstitial5AdId,native5AdId,banner6AdId,interstitial6AdId,native6AdId,banner7AdId,interstitial7AdId,
            native7AdId,banner8AdId,interstitial8AdId,native8AdId,banner9AdId,interstitial9AdId,native9AdId,
            banner10AdId,interstitial10AdId,native10AdId,banner11AdId,interstitial11AdId,native11AdId,banner12AdId,
            interstitial12AdId,native12AdId, interstitial13AdId,interstitial14AdId,interstitial15AdId;

    /**
     * Kept as text rather than booleans; only openAdFlag and interstitialFlag are tested in this
     * class, in loadAndShowAd. Being static, every flag holds the latest parsed value for the
     * whole process, shared by all instances of this activity.
     */
    public static String openAdFlag,interstitialFlag,banner1Flag,interstitial1Flag,native1Flag,banner2Flag,interstitial2Flag,
            native2Flag,banner3Flag,interstitial3Flag,native3Flag,banner4Flag,interstitial4Flag,native4Flag,banner5Flag,
            interstitial5Flag,native5Flag,banner6Flag,interstitial6Flag,native6Flag,banner7Flag,interstitial7Flag,
            native7Flag,banner8Flag,interstitial8Flag,native8Flag,banner9Flag,interstitial9Flag,native9Flag,
            banner10Flag,interstitial10Flag,native10Flag,banner11Flag,interstitial11Flag,native11Flag,banner12Flag,
            interstitial12Flag,native12Flag, interstitial13Flag,interstitial14Flag,interstitial15Flag;

    /**
     * Value of "pos" before this launch's increment: 0 on a first launch, then 1, 2 and so on,
     * provided each earlier launch reached the commit in onCreate. Being static, it holds what the
     * latest onCreate read.
     */
    static int launchCount = 0;
    /**
     * Receives the save calls for the numbered ad IDs and flags after every successful response,
     * in both response handlers.
     */
    private LocationPrefs locationPrefs = new LocationPrefs();
    /**
     * Set to true only in the app-open load callback's onAdLoaded; showAdOrNavigate reads it after
     * its eight-second wait to decide whether to show the app-open ad.
     */
    boolean adLoaded;
    /**
     * Result of LocationUtils.isInstalledFromStore for this launch; it is saved under
     * "DOWNLOAD_STORE", and the fetch paths check that saved value rather than this field.
     */
    boolean downloadStoreFlag;
    /**
     * Copied from "isOlddata2" in onCreate; false sends the launch through LoadDataTask, true
     * makes onCreate fetch the ad values at once. LoadDataTask also reads it while choosing how to
     * treat an existing database file.
     */
    private boolean isOldData;

    static {
        // Runs once when the class is initialised, which happens before any instance exists and so
        // before onCreate; the native methods below can be called only after this load, and a
        // missing library makes it throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    /**
     * Bodies come from the native library loaded above; stringPhotoJNIAppID's result is passed as
     * the second argument to RetrofitClient.create on both fetch paths, and its text is not
     * examined in this class.
     */
    public static native String stringPhotoJNIPrivacy();
    public static native String stringPhotoJNIAppID();
    public static native String stringPhotoJNIRechargePlan();
    public static native String stringPhotoJNIGifData();
    public static native String stringPhotoJNISIMData();

    /**
     * Runs the launch sequence on the main thread: version parse, analytics event, install-source
     * flag, launch counter, then either the direct fetch or LoadDataTask depending on isOldData.
     * The version parse, the counter update and the remaining steps each sit in their own try, so
     * an exception in an earlier one does not stop the later ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView below, because the platform rejects window feature requests
        // once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Worked cases: "8.1.0" keeps "8.1" and parses to 8.1; "12.1" keeps "12." which
            // Double.parseDouble accepts as 12.0; "11" has fewer than three characters, so
            // substring throws and the empty catch leaves androidVersion unchanged.
            androidVersion = Double.parseDouble(Build.VERSION.RELEASE.replace("v","").replace("V","").substring(0, 3));
        } catch (Exception localException) {
        }
        // The splash layout stays on screen until one of the ad or timer callbacks starts
        // Photo_HomeActivity and calls finish().
        this.setContentView(R.layout.photo_splash);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logged with an empty Bundle, so the event carries no parameters; it fires on every
        // creation of this activity, including recreation after a configuration change.
        firebaseAnalytics.logEvent("select_content", bundle);
        // Computed fresh on each launch and written at once, before either fetch path reads
        // "DOWNLOAD_STORE" back.
        downloadStoreFlag = LocationUtils.isInstalledFromStore(this);
        LocationUtils.saveBoolean("DOWNLOAD_STORE", downloadStoreFlag, this);
        try {
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            launchCount = defaultPrefs.getInt("pos", 0);
            SharedPreferences.Editor localEditor = defaultPrefs.edit();
            // Stores launchCount + 1 under "pos" for the next launch. On a first run, with nothing
            // saved under "pos", that value is 1.
            localEditor.putInt("pos", launchCount + 1);
            // commit() writes synchronously on the main thread, so the incremented counter is
            // stored before the rest of onCreate runs.
            localEditor.commit();
        } catch (Exception localException) {
        }
        try {
            getBaseContext();
            // Separate from the default preferences above; the "isOlddata2" flag is kept only in
            // this "myPrefs" file.
            myPrefs = getBaseContext().getSharedPreferences("myPrefs", MODE_PRIVATE);
            // Defaults to false when the key has never been written, which sends a first launch
            // down the LoadDataTask branch.
            isOldData = myPrefs.getBoolean("isOlddata2", false);
            PackageInfo info = null;
            try {
                // Looks up this app's own package; if the lookup throws, info stays null, the
                // dereference on the isOldData-false branch throws into that branch's catch, and
                // LoadDataTask does not start.
                info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // True means LoadDataTask has already written the flag on an earlier launch, so the ad
            // values are fetched immediately; false runs LoadDataTask first, whose onPostExecute
            // performs the same fetch.
            if (isOldData) {
                // With no network on this branch only a toast is shown; no request, timer or
                // navigation is started from it.
                if (LocationUtils.isNetworkAvailable(PhotoSplashActivity.this)) {
                    // Reads back the value saved earlier in this onCreate; when it is false no
                    // request is made and showAdOrNavigate runs, which with no ad requested ends
                    // in Photo_HomeActivity after eight seconds.
                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                        // A new ApiInterface is created for each fetch; liveloactionNewIDapi
                        // yields one AppIDLive whose getters supply every value parsed below.
                        ApiInterface apiService = RetrofitClient.create(ApiInterface.class, PhotoSplashActivity.stringPhotoJNIAppID());
                        Call<AppIDLive> call = apiService.liveloactionNewIDapi();
                        // enqueue runs the request off the main thread, and on Android Retrofit
                        // delivers onResponse and onFailure back on the main thread, so these
                        // callbacks can start activities directly.
                        call.enqueue(new Callback<AppIDLive>() {
                            @Override
                            public void onFailure(Call<AppIDLive> call, Throwable t) {
                                // Transport or conversion failure: no ad has been requested, so
                                // showAdOrNavigate's timer ends in a direct start of
                                // Photo_HomeActivity.
                                showAdOrNavigate();
                            }

                            @Override
                            public void onResponse(Call<AppIDLive> call, Response<AppIDLive> response) {
                                // isSuccessful means an HTTP status from 200 to 299; any other
                                // status skips parsing and goes to showAdOrNavigate, the same as
                                // onFailure.
                                if (response.isSuccessful()) {
                                    // Each value arrives as "adUnitId:flag".
                                    String sData = response.body().getAppOpen().toString();
                                    // Example: a value "X:true" splits into ["X", "true"], giving
                                    // ID "X" and flag "true"; index 0 is taken as the ID and index
                                    // 1 as the flag.
                                    String[] sDataSplit = sData.split(":");
                                    // The unnumbered app-open and interstitial pairs are kept only
                                    // in static fields and never passed to locationPrefs;
                                    // loadAndShowAd reads them when it is called at the end of
                                    // this callback.
                                    openAdId = sDataSplit[0];
                                    openAdFlag = sDataSplit[1];
                                    String sDataintertitial = response.body().getAppIntrestial().toString();
                                    String[] sDataintertitialsplit = sDataintertitial.split(":");
                                    interstitialAdId = sDataintertitialsplit[0];
                                    interstitialFlag = sDataintertitialsplit[1];

                                    // Slot 1 fills three pairs from getAppBanner_1,
                                    // getAppIntrestial_1 and getAppNative_1; slots 2 to 12 repeat
                                    // this exact shape with their own getters and fields.
                                    String sDatabanner1 = response.body().getAppBanner_1().toString();
                                    String[] sDatabanner1split = sDatabanner1.split(":");
                                    banner1AdId = sDatabanner1split[0];
                                    banner1Flag = sDatabanner1split[1];
                                    String sDataintertitial1 = response.body().getAppIntrestial_1().toString();
                                    String[] sDataintertitial1split = sDataintertitial1.split(":");
                                    interstitial1AdId = sDataintertitial1split[0];
                                    interstitial1Flag = sDataintertitial1split[1];
                                    String sDatanative1 = response.body().getAppNative_1().toString();
                                    String[] sDatanative1split = sDatanative1.split(":");
                                    native1AdId = sDatanative1split[0];
                                    native1Flag = sDatanative1split[1];

                                    // Saves happen slot by slot after that slot's pairs are
                                    // parsed, so an exception while parsing a later slot leaves
                                    // the earlier slots already stored and the later ones
                                    // unchanged.
                                    locationPrefs.saveBanner1AdId(PhotoSplashActivity.this, banner1AdId);
                                    locationPrefs.saveBanner1Flag(PhotoSplashActivity.this, banner1Flag);
                                    locationPrefs.saveInterstitial1AdId(PhotoSplashActivity.this, interstitial1AdId);
                                    locationPrefs.saveInterstitial1Flag(PhotoSplashActivity.this, interstitial1Flag);
                                    locationPrefs.saveNative1AdId(PhotoSplashActivity.this, native1AdId);
                                    locationPrefs.saveNative1Flag(PhotoSplashActivity.this, native1Flag);


                                    // Slot 2 goes into the banner2, interstitial2 and native2
                                    // statics first and is then saved in the same ID-then-flag
                                    // order as slot 1.
                                    String sDatabanner2 = response.body().getAppBanner_2().toString();
                                    String[] sDatabanner2split = sDatabanner2.split(":");
                                    banner2AdId = sDatabanner2split[0];
                                    banner2Flag = sDatabanner2split[1];
                                    String sDataintertitial2 = response.body().getAppIntrestial_2().toString();
                                    String[] sDataintertitial2split = sDataintertitial2.split(":");
                                    interstitial2AdId = sDataintertitial2split[0];
                                    interstitial2Flag = sDataintertitial2split[1];
                                    String sDatanative2 = response.body().getAppNative_2().toString();
                                    String[] sDatanative2split = sDatanative2.split(":");
                                    native2AdId = sDatanative2split[0];
                                    native2Flag = sDatanative2split[1];

                                    locationPrefs.saveBanner2AdId(PhotoSplashActivity.this, banner2AdId);
                                    locationPrefs.saveBanner2Flag(PhotoSplashActivity.this, banner2Flag);
                                    locationPrefs.saveInterstitial2AdId(PhotoSplashActivity.this, interstitial2AdId);
                                    locationPrefs.saveInterstitial2Flag(PhotoSplashActivity.this, interstitial2Flag);
                                    locationPrefs.saveNative2AdId(PhotoSplashActivity.this, native2AdId);
                                    locationPrefs.saveNative2Flag(PhotoSplashActivity.this, native2Flag);


                                    // Slot 3 values overwrite whatever slot-3 statics an earlier
                                    // response in this process left, since the fields are static
                                    // and shared across activity instances.
                                    String sDatabanner3 = response.body().getAppBanner_3().toString();
                                    String[] sDatabanner3split = sDatabanner3.split(":");
                                    banner3AdId = sDatabanner3split[0];
                                    banner3Flag = sDatabanner3split[1];
                                    String sDataintertitial3 = response.body().getAppIntrestial_3().toString();
                                    String[] sDataintertitial3split = sDataintertitial3.split(":");
                                    interstitial3AdId = sDataintertitial3split[0];
                                    interstitial3Flag = sDataintertitial3split[1];
                                    String sDatanative3 = response.body().getAppNative_3().toString();
                                    String[] sDatanative3split = sDatanative3.split(":");
                                    native3AdId = sDatanative3split[0];
                                    native3Flag = sDatanative3split[1];

                                    locationPrefs.saveBanner3AdId(PhotoSplashActivity.this, banner3AdId);
                                    locationPrefs.saveBanner3Flag(PhotoSplashActivity.this, banner3Flag);
                                    locationPrefs.saveInterstitial3AdId(PhotoSplashActivity.this, interstitial3AdId);
                                    locationPrefs.saveInterstitial3Flag(PhotoSplashActivity.this, interstitial3Flag);
                                    locationPrefs.saveNative3AdId(PhotoSplashActivity.this, native3AdId);
                                    locationPrefs.saveNative3Flag(PhotoSplashActivity.this, native3Flag);



                                    // Each getter's result is passed through toString() before
                                    // splitting, so the split always works on a string form of
                                    // whatever the model returns.
                                    String sDatabanner4 = response.body().getAppBanner_4().toString();
                                    String[] sDatabanner4split = sDatabanner4.split(":");
                                    banner4AdId = sDatabanner4split[0];
                                    banner4Flag = sDatabanner4split[1];
                                    String sDataintertitial4 = response.body().getAppIntrestial_4().toString();
                                    String[] sDataintertitial4split = sDataintertitial4.split(":");
                                    interstitial4AdId = sDataintertitial4split[0];
                                    interstitial4Flag = sDataintertitial4split[1];
                                    String sDatanative4 = response.body().getAppNative_4().toString();
                                    String[] sDatanative4split = sDatanative4.split(":");
                                    native4AdId = sDatanative4split[0];
                                    native4Flag = sDatanative4split[1];

                                    locationPrefs.saveBanner4AdId(PhotoSplashActivity.this, banner4AdId);
                                    locationPrefs.saveBanner4Flag(PhotoSplashActivity.this, banner4Flag);
                                    locationPrefs.saveInterstitial4AdId(PhotoSplashActivity.this, interstitial4AdId);
                                    locationPrefs.saveInterstitial4Flag(PhotoSplashActivity.this, interstitial4Flag);
                                    locationPrefs.saveNative4AdId(PhotoSplashActivity.this, native4AdId);
                                    locationPrefs.saveNative4Flag(PhotoSplashActivity.this, native4Flag);


                                    String sDatabanner5 = response.body().getAppBanner_5().toString();
                                    String[] sDatabanner5split = sDatabanner5.split(":");
                                    banner5AdId = sDatabanner5split[0];
                                    banner5Flag = sDatabanner5split[1];
                                    String sDataintertitial5 = response.body().getAppIntrestial_5().toString();
                                    String[] sDataintertitial5split = sDataintertitial5.split(":");
                                    interstitial5AdId = sDataintertitial5split[0];
                                    interstitial5Flag = sDataintertitial5split[1];
                                    String sDatanative5 = response.body().getAppNative_5().toString();
                                    String[] sDatanative5split = sDatanative5.split(":");
                                    native5AdId = sDatanative5split[0];
                                    native5Flag = sDatanative5split[1];

                                    locationPrefs.saveBanner5AdId(PhotoSplashActivity.this, banner5AdId);
                                    locationPrefs.saveBanner5Flag(PhotoSplashActivity.this, banner5Flag);
                                    locationPrefs.saveInterstitial5AdId(PhotoSplashActivity.this, interstitial5AdId);
                                    locationPrefs.saveInterstitial5Flag(PhotoSplashActivity.this, interstitial5Flag);
                                    locationPrefs.saveNative5AdId(PhotoSplashActivity.this, native5AdId);
                                    locationPrefs.saveNative5Flag(PhotoSplashActivity.this, native5Flag);


                                    // A value with extra colons splits into more than two parts,
                                    // and only the first two are used: "A:B:C" gives ID "A" and
                                    // flag "B".
                                    String sDatabanner6 = response.body().getAppBanner_6().toString();
                                    String[] sDatabanner6split = sDatabanner6.split(":");
                                    banner6AdId = sDatabanner6split[0];
                                    banner6Flag = sDatabanner6split[1];
                                    String sDataintertitial6 = response.body().getAppIntrestial_6().toString();
                                    String[] sDataintertitial6split = sDataintertitial6.split(":");
                                    interstitial6AdId = sDataintertitial6split[0];
                                    interstitial6Flag = sDataintertitial6split[1];
                                    String sDatanative6 = response.body().getAppNative_6().toString();
                                    String[] sDatanative6split = sDatanative6.split(":");
                                    native6AdId = sDatanative6split[0];
                                    native6Flag = sDatanative6split[1];

                                    locationPrefs.saveBanner6AdId(PhotoSplashActivity.this, banner6AdId);
                                    locationPrefs.saveBanner6Flag(PhotoSplashActivity.this, banner6Flag);
                                    locationPrefs.saveInterstitial6AdId(PhotoSplashActivity.this, interstitial6AdId);
                                    locationPrefs.saveInterstitial6Flag(PhotoSplashActivity.this, interstitial6Flag);
                                    locationPrefs.saveNative6AdId(PhotoSplashActivity.this, native6AdId);
                                    locationPrefs.saveNative6Flag(PhotoSplashActivity.this, native6Flag);


                                    String sDatabanner7 = response.body().getAppBanner_7().toString();
                                    String[] sDatabanner7split = sDatabanner7.split(":");
                                    banner7AdId = sDatabanner7split[0];
                                    banner7Flag = sDatabanner7split[1];
                                    String sDataintertitial7 = response.body().getAppIntrestial_7().toString();
                                    String[] sDataintertitial7split = sDataintertitial7.split(":");
                                    interstitial7AdId = sDataintertitial7split[0];
                                    interstitial7Flag = sDataintertitial7split[1];
                                    String sDatanative7 = response.body().getAppNative_7().toString();
                                    String[] sDatanative7split = sDatanative7.split(":");
                                    native7AdId = sDatanative7split[0];
                                    native7Flag = sDatanative7split[1];

                                    locationPrefs.saveBanner7AdId(PhotoSplashActivity.this, banner7AdId);
                                    locationPrefs.saveBanner7Flag(PhotoSplashActivity.this, banner7Flag);
                                    locationPrefs.saveInterstitial7AdId(PhotoSplashActivity.this, interstitial7AdId);
                                    locationPrefs.saveInterstitial7Flag(PhotoSplashActivity.this, interstitial7Flag);
                                    locationPrefs.saveNative7AdId(PhotoSplashActivity.this, native7AdId);
                                    locationPrefs.saveNative7Flag(PhotoSplashActivity.this, native7Flag);

                                    String sDatabanner8 = response.body().getAppBanner_8().toString();
                                    String[] sDatabanner8split = sDatabanner8.split(":");
                                    banner8AdId = sDatabanner8split[0];
                                    banner8Flag = sDatabanner8split[1];
                                    String sDataintertitial8 = response.body().getAppIntrestial_8().toString();
                                    String[] sDataintertitial8split = sDataintertitial8.split(":");
                                    interstitial8AdId = sDataintertitial8split[0];
                                    interstitial8Flag = sDataintertitial8split[1];
                                    String sDatanative8 = response.body().getAppNative_8().toString();
                                    String[] sDatanative8split = sDatanative8.split(":");
                                    native8AdId = sDatanative8split[0];
                                    native8Flag = sDatanative8split[1];

                                    locationPrefs.saveBanner8AdId(PhotoSplashActivity.this, banner8AdId);
                                    locationPrefs.saveBanner8Flag(PhotoSplashActivity.this, banner8Flag);
                                    locationPrefs.saveInterstitial8AdId(PhotoSplashActivity.this, interstitial8AdId);
                                    locationPrefs.saveInterstitial8Flag(PhotoSplashActivity.this, interstitial8Flag);
                                    locationPrefs.saveNative8AdId(PhotoSplashActivity.this, native8AdId);
                                    locationPrefs.saveNative8Flag(PhotoSplashActivity.this, native8Flag);


                                    String sDatabanner9 = response.body().getAppBanner_9().toString();
                                    String[] sDatabanner9split = sDatabanner9.split(":");
                                    banner9AdId = sDatabanner9split[0];
                                    banner9Flag = sDatabanner9split[1];
                                    String sDataintertitial9 = response.body().getAppIntrestial_9().toString();
                                    String[] sDataintertitial9split = sDataintertitial9.split(":");
                                    interstitial9AdId = sDataintertitial9split[0];
                                    interstitial9Flag = sDataintertitial9split[1];
                                    String sDatanative9 = response.body().getAppNative_9().toString();
                                    String[] sDatanative9split = sDatanative9.split(":");
                                    native9AdId = sDatanative9split[0];
                                    native9Flag = sDatanative9split[1];

                                    locationPrefs.saveBanner9AdId(PhotoSplashActivity.this, banner9AdId);
                                    locationPrefs.saveBanner9Flag(PhotoSplashActivity.this, banner9Flag);
                                    locationPrefs.saveInterstitial9AdId(PhotoSplashActivity.this, interstitial9AdId);
                                    locationPrefs.saveInterstitial9Flag(PhotoSplashActivity.this, interstitial9Flag);
                                    locationPrefs.saveNative9AdId(PhotoSplashActivity.this, native9AdId);
                                    locationPrefs.saveNative9Flag(PhotoSplashActivity.this, native9Flag);


                                    // Slots 10 to 12 use two-digit getter names such as
                                    // getAppBanner_10 but are otherwise parsed and saved exactly
                                    // like slots 1 to 9.
                                    String sDatabanner10 = response.body().getAppBanner_10().toString();
                                    String[] sDatabanner10split = sDatabanner10.split(":");
                                    banner10AdId = sDatabanner10split[0];
                                    banner10Flag = sDatabanner10split[1];
                                    String sDataintertitial10 = response.body().getAppIntrestial_10().toString();
                                    String[] sDataintertitial10split = sDataintertitial10.split(":");
                                    interstitial10AdId = sDataintertitial10split[0];
                                    interstitial10Flag = sDataintertitial10split[1];
                                    String sDatanative10 = response.body().getAppNative_10().toString();
                                    String[] sDatanative10split = sDatanative10.split(":");
                                    native10AdId = sDatanative10split[0];
                                    native10Flag = sDatanative10split[1];


                                    locationPrefs.saveBanner10AdId(PhotoSplashActivity.this, banner10AdId);
                                    locationPrefs.saveBanner10Flag(PhotoSplashActivity.this, banner10Flag);
                                    locationPrefs.saveInterstitial10AdId(PhotoSplashActivity.this, interstitial10AdId);
                                    locationPrefs.saveInterstitial10Flag(PhotoSplashActivity.this, interstitial10Flag);
                                    locationPrefs.saveNative10AdId(PhotoSplashActivity.this, native10AdId);
                                    locationPrefs.saveNative10Flag(PhotoSplashActivity.this, native10Flag);

                                    String sDatabanner11 = response.body().getAppBanner_11().toString();
                                    String[] sDatabanner11split = sDatabanner11.split(":");
                                    banner11AdId = sDatabanner11split[0];
                                    banner11Flag = sDatabanner11split[1];
                                    String sDataintertitial11 = response.body().getAppIntrestial_11().toString();
                                    String[] sDataintertitial11split = sDataintertitial11.split(":");
                                    interstitial11AdId = sDataintertitial11split[0];
                                    interstitial11Flag = sDataintertitial11split[1];
                                    String sDatanative11 = response.body().getAppNative_11().toString();
                                    String[] sDatanative11split = sDatanative11.split(":");
                                    native11AdId = sDatanative11split[0];
                                    native11Flag = sDatanative11split[1];


                                    locationPrefs.saveBanner11AdId(PhotoSplashActivity.this, banner11AdId);
                                    locationPrefs.saveBanner11Flag(PhotoSplashActivity.this, banner11Flag);
                                    locationPrefs.saveInterstitial11AdId(PhotoSplashActivity.this, interstitial11AdId);
                                    locationPrefs.saveInterstitial11Flag(PhotoSplashActivity.this, interstitial11Flag);
                                    locationPrefs.saveNative11AdId(PhotoSplashActivity.this, native11AdId);
                                    locationPrefs.saveNative11Flag(PhotoSplashActivity.this, native11Flag);


                                    // Slot 12 is the last slot with banner and native pairs; the
                                    // slots after it have interstitials only.
                                    String sDatabanner12 = response.body().getAppBanner_12().toString();
                                    String[] sDatabanner12split = sDatabanner12.split(":");
                                    banner12AdId = sDatabanner12split[0];
                                    banner12Flag = sDatabanner12split[1];
                                    String sDataintertitial12 = response.body().getAppIntrestial_12().toString();
                                    String[] sDataintertitial12split = sDataintertitial12.split(":");
                                    interstitial12AdId = sDataintertitial12split[0];
                                    interstitial12Flag = sDataintertitial12split[1];
                                    String sDatanative12 = response.body().getAppNative_12().toString();
                                    String[] sDatanative12split = sDatanative12.split(":");
                                    native12AdId = sDatanative12split[0];
                                    native12Flag = sDatanative12split[1];

                                    locationPrefs.saveBanner12AdId(PhotoSplashActivity.this, banner12AdId);
                                    locationPrefs.saveBanner12Flag(PhotoSplashActivity.this, banner12Flag);
                                    locationPrefs.saveInterstitial12AdId(PhotoSplashActivity.this, interstitial12AdId);
                                    locationPrefs.saveInterstitial12Flag(PhotoSplashActivity.this, interstitial12Flag);
                                    locationPrefs.saveNative12AdId(PhotoSplashActivity.this, native12AdId);
                                    locationPrefs.saveNative12Flag(PhotoSplashActivity.this, native12Flag);


                                    // Slots 13 to 15 carry only an interstitial pair, so each is
                                    // parsed and saved immediately, with no banner or native
                                    // getter involved.
                                    String sDataintertitial13 = response.body().getAppIntrestial_13().toString();
                                    String[] sDataintertitial13split = sDataintertitial13.split(":");
                                    interstitial13AdId = sDataintertitial13split[0];
                                    interstitial13Flag = sDataintertitial13split[1];
                                    locationPrefs.saveInterstitial13AdId(PhotoSplashActivity.this, interstitial13AdId);
                                    locationPrefs.saveInterstitial13Flag(PhotoSplashActivity.this, interstitial13Flag);

                                    String sDataintertitial14 = response.body().getAppIntrestial_14().toString();
                                    String[] sDataintertitial14split = sDataintertitial14.split(":");
                                    interstitial14AdId = sDataintertitial14split[0];
                                    interstitial14Flag = sDataintertitial14split[1];
                                    locationPrefs.saveInterstitial14AdId(PhotoSplashActivity.this, interstitial14AdId);
                                    locationPrefs.saveInterstitial14Flag(PhotoSplashActivity.this, interstitial14Flag);

                                    String sDataintertitial15 = response.body().getAppIntrestial_15().toString();
                                    String[] sDataintertitial15split = sDataintertitial15.split(":");
                                    interstitial15AdId = sDataintertitial15split[0];
                                    interstitial15Flag = sDataintertitial15split[1];
                                    locationPrefs.saveInterstitial15AdId(PhotoSplashActivity.this, interstitial15AdId);
                                    locationPrefs.saveInterstitial15Flag(PhotoSplashActivity.this, interstitial15Flag);


                                    // Must stay after all parsing: loadAndShowAd reads openAdFlag,
                                    // interstitialFlag and their IDs, which are null until the
                                    // lines above set them.
                                    loadAndShowAd();
                                } else {
                                    showAdOrNavigate();
                                }
                            }
                        });
                    } else {
                        showAdOrNavigate();
                    }
                } else {
                    Toast.makeText(PhotoSplashActivity.this, "Internet Connection Required",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    // Runs only when isOldData is false; this inner try means a failure here skips
                    // both the database step and any fetch for this launch.
                    appPackageName = info.packageName;
                    localDatabase = new CodeDatabase(this);
                    // execute() is called with no arguments; the task writes "isOlddata2" as true,
                    // so later launches take the direct-fetch branch instead.
                    new LoadDataTask().execute();
                } catch (Exception localException) {
                    localException.toString();
                }
            }
        } catch (Exception localException) {
            // Catches exceptions thrown synchronously in the preferences read and the branches
            // above, up to the point a request is enqueued; anything thrown later inside the
            // Retrofit callbacks happens outside this try.
            localException.toString();
        }
    }
    /**
     * Runs the database preparation off the main thread behind a blocking spinner, then continues
     * with the same network fetch as onCreate's direct branch from onPostExecute. It is started
     * only from onCreate's isOldData-false branch, and doInBackground returns null.
     */
    private class LoadDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; setCancelable(false) stops Back or an
            // outside tap from dismissing the dialog while the database work runs.
            progressDialog = new ProgressDialog(PhotoSplashActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Resolves the path the platform uses for a database named
                // "findmobilenumberlocation"; the file may or may not exist yet.
                File dbPath = getApplicationContext().
                        getDatabasePath("findmobilenumberlocation");
                AssetDatabaseHelper localAssetDatabaseHelper;
                // Both branches commit "isOlddata2" as true before touching the database, so the
                // flag is stored even if the database work that follows throws.
                if (dbPath.exists()) {
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putBoolean("isOlddata2", true);
                    editor.commit();
                    // Reads the isOldData field captured in onCreate, not the value just
                    // committed; when it is false an existing file is deleted, then a fresh
                    // AssetDatabaseHelper opens the database.
                    if (isOldData) {

                    } else {
                        dbPath.delete();
                        localAssetDatabaseHelper = new AssetDatabaseHelper
                                (getApplicationContext());
                        localAssetDatabaseHelper.openDatabase();
                    }
                } else {
                    // No database file exists yet: the flag is committed and
                    // AssetDatabaseHelper.openDatabase runs without any delete first.
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putBoolean("isOlddata2", true);
                    editor.commit();
                    localAssetDatabaseHelper = new AssetDatabaseHelper
                            (getApplicationContext());
                    localAssetDatabaseHelper.openDatabase();
                }
            } catch (Exception ex) {

            }
            // onPostExecute does not read this value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // From here the flow matches onCreate's direct branch: network check,
                // "DOWNLOAD_STORE" check, fetch, parse, then loadAndShowAd or showAdOrNavigate.
                if (LocationUtils.isNetworkAvailable(PhotoSplashActivity.this)) {
                    if (LocationUtils.getSavedBoolean("DOWNLOAD_STORE", getApplicationContext())) {
                        // Inside this inner class the unqualified call resolves to the static
                        // PhotoSplashActivity.stringPhotoJNIAppID.
                        ApiInterface apiService = RetrofitClient.create(ApiInterface.class, stringPhotoJNIAppID());
                        Call<AppIDLive> call = apiService.liveloactionNewIDapi();
                        // The surrounding try covers only creating and enqueuing the call;
                        // exceptions raised later inside onResponse are outside it.
                        call.enqueue(new Callback<AppIDLive>() {
                            @Override
                            public void onFailure(Call<AppIDLive> call, Throwable t) {
                                showAdOrNavigate();
                            }

                            @Override
                            public void onResponse(Call<AppIDLive> call, Response<AppIDLive> response) {
                                // Parsing is identical, field for field, to the handler in
                                // onCreate, so a change to the response format or the number of
                                // slots has to be made in both handlers.
                                if (response.isSuccessful()) {
                                    // Each value arrives as "adUnitId:flag".
                                    String sData = response.body().getAppOpen().toString();
                                    String[] sDataSplit = sData.split(":");
                                    openAdId = sDataSplit[0];
                                    openAdFlag = sDataSplit[1];
                                    String sDataintertitial = response.body().getAppIntrestial().toString();
                                    String[] sDataintertitialsplit = sDataintertitial.split(":");
                                    interstitialAdId = sDataintertitialsplit[0];
                                    interstitialFlag = sDataintertitialsplit[1];

                                    String sDatabanner1 = response.body().getAppBanner_1().toString();
                                    String[] sDatabanner1split = sDatabanner1.split(":");
                                    banner1AdId = sDatabanner1split[0];
                                    banner1Flag = sDatabanner1split[1];
                                    String sDataintertitial1 = response.body().getAppIntrestial_1().toString();
                                    String[] sDataintertitial1split = sDataintertitial1.split(":");
                                    interstitial1AdId = sDataintertitial1split[0];
                                    interstitial1Flag = sDataintertitial1split[1];
                                    String sDatanative1 = response.body().getAppNative_1().toString();
                                    String[] sDatanative1split = sDatanative1.split(":");
                                    native1AdId = sDatanative1split[0];
                                    native1Flag = sDatanative1split[1];

                                    locationPrefs.saveBanner1AdId(PhotoSplashActivity.this, banner1AdId);
                                    locationPrefs.saveBanner1Flag(PhotoSplashActivity.this, banner1Flag);
                                    locationPrefs.saveInterstitial1AdId(PhotoSplashActivity.this, interstitial1AdId);
                                    locationPrefs.saveInterstitial1Flag(PhotoSplashActivity.this, interstitial1Flag);
                                    locationPrefs.saveNative1AdId(PhotoSplashActivity.this, native1AdId);
                                    locationPrefs.saveNative1Flag(PhotoSplashActivity.this, native1Flag);


                                    String sDatabanner2 = response.body().getAppBanner_2().toString();
                                    String[] sDatabanner2split = sDatabanner2.split(":");
                                    banner2AdId = sDatabanner2split[0];
                                    banner2Flag = sDatabanner2split[1];
                                    String sDataintertitial2 = response.body().getAppIntrestial_2().toString();
                                    String[] sDataintertitial2split = sDataintertitial2.split(":");
                                    interstitial2AdId = sDataintertitial2split[0];
                                    interstitial2Flag = sDataintertitial2split[1];
                                    String sDatanative2 = response.body().getAppNative_2().toString();
                                    String[] sDatanative2split = sDatanative2.split(":");
                                    native2AdId = sDatanative2split[0];
                                    native2Flag = sDatanative2split[1];

                                    locationPrefs.saveBanner2AdId(PhotoSplashActivity.this, banner2AdId);
                                    locationPrefs.saveBanner2Flag(PhotoSplashActivity.this, banner2Flag);
                                    locationPrefs.saveInterstitial2AdId(PhotoSplashActivity.this, interstitial2AdId);
                                    locationPrefs.saveInterstitial2Flag(PhotoSplashActivity.this, interstitial2Flag);
                                    locationPrefs.saveNative2AdId(PhotoSplashActivity.this, native2AdId);
                                    locationPrefs.saveNative2Flag(PhotoSplashActivity.this, native2Flag);


                                    String sDatabanner3 = response.body().getAppBanner_3().toString();
                                    String[] sDatabanner3split = sDatabanner3.split(":");
                                    banner3AdId = sDatabanner3split[0];
                                    banner3Flag = sDatabanner3split[1];
                                    String sDataintertitial3 = response.body().getAppIntrestial_3().toString();
                                    String[] sDataintertitial3split = sDataintertitial3.split(":");
                                    interstitial3AdId = sDataintertitial3split[0];
                                    interstitial3Flag = sDataintertitial3split[1];
                                    String sDatanative3 = response.body().getAppNative_3().toString();
                                    String[] sDatanative3split = sDatanative3.split(":");
                                    native3AdId = sDatanative3split[0];
                                    native3Flag = sDatanative3split[1];

                                    locationPrefs.saveBanner3AdId(PhotoSplashActivity.this, banner3AdId);
                                    locationPrefs.saveBanner3Flag(PhotoSplashActivity.this, banner3Flag);
                                    locationPrefs.saveInterstitial3AdId(PhotoSplashActivity.this, interstitial3AdId);
                                    locationPrefs.saveInterstitial3Flag(PhotoSplashActivity.this, interstitial3Flag);
                                    locationPrefs.saveNative3AdId(PhotoSplashActivity.this, native3AdId);
                                    locationPrefs.saveNative3Flag(PhotoSplashActivity.this, native3Flag);


                                    String sDatabanner4 = response.body().getAppBanner_4().toString();
                                    String[] sDatabanner4split = sDatabanner4.split(":");
                                    banner4AdId = sDatabanner4split[0];
                                    banner4Flag = sDatabanner4split[1];
                                    String sDataintertitial4 = response.body().getAppIntrestial_4().toString();
                                    String[] sDataintertitial4split = sDataintertitial4.split(":");
                                    interstitial4AdId = sDataintertitial4split[0];
                                    interstitial4Flag = sDataintertitial4split[1];
                                    String sDatanative4 = response.body().getAppNative_4().toString();
                                    String[] sDatanative4split = sDatanative4.split(":");
                                    native4AdId = sDatanative4split[0];
                                    native4Flag = sDatanative4split[1];

                                    locationPrefs.saveBanner4AdId(PhotoSplashActivity.this, banner4AdId);
                                    locationPrefs.saveBanner4Flag(PhotoSplashActivity.this, banner4Flag);
                                    locationPrefs.saveInterstitial4AdId(PhotoSplashActivity.this, interstitial4AdId);
                                    locationPrefs.saveInterstitial4Flag(PhotoSplashActivity.this, interstitial4Flag);
                                    locationPrefs.saveNative4AdId(PhotoSplashActivity.this, native4AdId);
                                    locationPrefs.saveNative4Flag(PhotoSplashActivity.this, native4Flag);


                                    String sDatabanner5 = response.body().getAppBanner_5().toString();
                                    String[] sDatabanner5split = sDatabanner5.split(":");
                                    banner5AdId = sDatabanner5split[0];
                                    banner5Flag = sDatabanner5split[1];
                                    String sDataintertitial5 = response.body().getAppIntrestial_5().toString();
                                    String[] sDataintertitial5split = sDataintertitial5.split(":");
                                    interstitial5AdId = sDataintertitial5split[0];
                                    interstitial5Flag = sDataintertitial5split[1];
                                    String sDatanative5 = response.body().getAppNative_5().toString();
                                    String[] sDatanative5split = sDatanative5.split(":");
                                    native5AdId = sDatanative5split[0];
                                    native5Flag = sDatanative5split[1];

                                    locationPrefs.saveBanner5AdId(PhotoSplashActivity.this, banner5AdId);
                                    locationPrefs.saveBanner5Flag(PhotoSplashActivity.this, banner5Flag);
                                    locationPrefs.saveInterstitial5AdId(PhotoSplashActivity.this, interstitial5AdId);
                                    locationPrefs.saveInterstitial5Flag(PhotoSplashActivity.this, interstitial5Flag);
                                    locationPrefs.saveNative5AdId(PhotoSplashActivity.this, native5AdId);
                                    locationPrefs.saveNative5Flag(PhotoSplashActivity.this, native5Flag);


                                    String sDatabanner6 = response.body().getAppBanner_6().toString();
                                    String[] sDatabanner6split = sDatabanner6.split(":");
                                    banner6AdId = sDatabanner6split[0];
                                    banner6Flag = sDatabanner6split[1];
                                    String sDataintertitial6 = response.body().getAppIntrestial_6().toString();
                                    String[] sDataintertitial6split = sDataintertitial6.split(":");
                                    interstitial6AdId = sDataintertitial6split[0];
                                    interstitial6Flag = sDataintertitial6split[1];
                                    String sDatanative6 = response.body().getAppNative_6().toString();
                                    String[] sDatanative6split = sDatanative6.split(":");
                                    native6AdId = sDatanative6split[0];
                                    native6Flag = sDatanative6split[1];

                                    locationPrefs.saveBanner6AdId(PhotoSplashActivity.this, banner6AdId);
                                    locationPrefs.saveBanner6Flag(PhotoSplashActivity.this, banner6Flag);
                                    locationPrefs.saveInterstitial6AdId(PhotoSplashActivity.this, interstitial6AdId);
                                    locationPrefs.saveInterstitial6Flag(PhotoSplashActivity.this, interstitial6Flag);
                                    locationPrefs.saveNative6AdId(PhotoSplashActivity.this, native6AdId);
                                    locationPrefs.saveNative6Flag(PhotoSplashActivity.this, native6Flag);


                                    String sDatabanner7 = response.body().getAppBanner_7().toString();
                                    String[] sDatabanner7split = sDatabanner7.split(":");
                                    banner7AdId = sDatabanner7split[0];
                                    banner7Flag = sDatabanner7split[1];
                                    String sDataintertitial7 = response.body().getAppIntrestial_7().toString();
                                    String[] sDataintertitial7split = sDataintertitial7.split(":");
                                    interstitial7AdId = sDataintertitial7split[0];
                                    interstitial7Flag = sDataintertitial7split[1];
                                    String sDatanative7 = response.body().getAppNative_7().toString();
                                    String[] sDatanative7split = sDatanative7.split(":");
                                    native7AdId = sDatanative7split[0];
                                    native7Flag = sDatanative7split[1];

                                    locationPrefs.saveBanner7AdId(PhotoSplashActivity.this, banner7AdId);
                                    locationPrefs.saveBanner7Flag(PhotoSplashActivity.this, banner7Flag);
                                    locationPrefs.saveInterstitial7AdId(PhotoSplashActivity.this, interstitial7AdId);
                                    locationPrefs.saveInterstitial7Flag(PhotoSplashActivity.this, interstitial7Flag);
                                    locationPrefs.saveNative7AdId(PhotoSplashActivity.this, native7AdId);
                                    locationPrefs.saveNative7Flag(PhotoSplashActivity.this, native7Flag);


                                    String sDatabanner8 = response.body().getAppBanner_8().toString();
                                    String[] sDatabanner8split = sDatabanner8.split(":");
                                    banner8AdId = sDatabanner8split[0];
                                    banner8Flag = sDatabanner8split[1];
                                    String sDataintertitial8 = response.body().getAppIntrestial_8().toString();
                                    String[] sDataintertitial8split = sDataintertitial8.split(":");
                                    interstitial8AdId = sDataintertitial8split[0];
                                    interstitial8Flag = sDataintertitial8split[1];
                                    String sDatanative8 = response.body().getAppNative_8().toString();
                                    String[] sDatanative8split = sDatanative8.split(":");
                                    native8AdId = sDatanative8split[0];
                                    native8Flag = sDatanative8split[1];

                                    locationPrefs.saveBanner8AdId(PhotoSplashActivity.this, banner8AdId);
                                    locationPrefs.saveBanner8Flag(PhotoSplashActivity.this, banner8Flag);
                                    locationPrefs.saveInterstitial8AdId(PhotoSplashActivity.this, interstitial8AdId);
                                    locationPrefs.saveInterstitial8Flag(PhotoSplashActivity.this, interstitial8Flag);
                                    locationPrefs.saveNative8AdId(PhotoSplashActivity.this, native8AdId);
                                    locationPrefs.saveNative8Flag(PhotoSplashActivity.this, native8Flag);


                                    String sDatabanner9 = response.body().getAppBanner_9().toString();
                                    String[] sDatabanner9split = sDatabanner9.split(":");
                                    banner9AdId = sDatabanner9split[0];
                                    banner9Flag = sDatabanner9split[1];
                                    String sDataintertitial9 = response.body().getAppIntrestial_9().toString();
                                    String[] sDataintertitial9split = sDataintertitial9.split(":");
                                    interstitial9AdId = sDataintertitial9split[0];
                                    interstitial9Flag = sDataintertitial9split[1];
                                    String sDatanative9 = response.body().getAppNative_9().toString();
                                    String[] sDatanative9split = sDatanative9.split(":");
                                    native9AdId = sDatanative9split[0];
                                    native9Flag = sDatanative9split[1];

                                    locationPrefs.saveBanner9AdId(PhotoSplashActivity.this, banner9AdId);
                                    locationPrefs.saveBanner9Flag(PhotoSplashActivity.this, banner9Flag);
                                    locationPrefs.saveInterstitial9AdId(PhotoSplashActivity.this, interstitial9AdId);
                                    locationPrefs.saveInterstitial9Flag(PhotoSplashActivity.this, interstitial9Flag);
                                    locationPrefs.saveNative9AdId(PhotoSplashActivity.this, native9AdId);
                                    locationPrefs.saveNative9Flag(PhotoSplashActivity.this, native9Flag);


                                    String sDatabanner10 = response.body().getAppBanner_10().toString();
                                    String[] sDatabanner10split = sDatabanner10.split(":");
                                    banner10AdId = sDatabanner10split[0];
                                    banner10Flag = sDatabanner10split[1];
                                    String sDataintertitial10 = response.body().getAppIntrestial_10().toString();
                                    String[] sDataintertitial10split = sDataintertitial10.split(":");
                                    interstitial10AdId = sDataintertitial10split[0];
                                    interstitial10Flag = sDataintertitial10split[1];
                                    String sDatanative10 = response.body().getAppNative_10().toString();
                                    String[] sDatanative10split = sDatanative10.split(":");
                                    native10AdId = sDatanative10split[0];
                                    native10Flag = sDatanative10split[1];


                                    locationPrefs.saveBanner10AdId(PhotoSplashActivity.this, banner10AdId);
                                    locationPrefs.saveBanner10Flag(PhotoSplashActivity.this, banner10Flag);
                                    locationPrefs.saveInterstitial10AdId(PhotoSplashActivity.this, interstitial10AdId);
                                    locationPrefs.saveInterstitial10Flag(PhotoSplashActivity.this, interstitial10Flag);
                                    locationPrefs.saveNative10AdId(PhotoSplashActivity.this, native10AdId);
                                    locationPrefs.saveNative10Flag(PhotoSplashActivity.this, native10Flag);

                                    String sDatabanner11 = response.body().getAppBanner_11().toString();
                                    String[] sDatabanner11split = sDatabanner11.split(":");
                                    banner11AdId = sDatabanner11split[0];
                                    banner11Flag = sDatabanner11split[1];
                                    String sDataintertitial11 = response.body().getAppIntrestial_11().toString();
                                    String[] sDataintertitial11split = sDataintertitial11.split(":");
                                    interstitial11AdId = sDataintertitial11split[0];
                                    interstitial11Flag = sDataintertitial11split[1];
                                    String sDatanative11 = response.body().getAppNative_11().toString();
                                    String[] sDatanative11split = sDatanative11.split(":");
                                    native11AdId = sDatanative11split[0];
                                    native11Flag = sDatanative11split[1];


                                    locationPrefs.saveBanner11AdId(PhotoSplashActivity.this, banner11AdId);
                                    locationPrefs.saveBanner11Flag(PhotoSplashActivity.this, banner11Flag);
                                    locationPrefs.saveInterstitial11AdId(PhotoSplashActivity.this, interstitial11AdId);
                                    locationPrefs.saveInterstitial11Flag(PhotoSplashActivity.this, interstitial11Flag);
                                    locationPrefs.saveNative11AdId(PhotoSplashActivity.this, native11AdId);
                                    locationPrefs.saveNative11Flag(PhotoSplashActivity.this, native11Flag);


                                    String sDatabanner12 = response.body().getAppBanner_12().toString();
                                    String[] sDatabanner12split = sDatabanner12.split(":");
                                    banner12AdId = sDatabanner12split[0];
                                    banner12Flag = sDatabanner12split[1];
                                    String sDataintertitial12 = response.body().getAppIntrestial_12().toString();
                                    String[] sDataintertitial12split = sDataintertitial12.split(":");
                                    interstitial12AdId = sDataintertitial12split[0];
                                    interstitial12Flag = sDataintertitial12split[1];
                                    String sDatanative12 = response.body().getAppNative_12().toString();
                                    String[] sDatanative12split = sDatanative12.split(":");
                                    native12AdId = sDatanative12split[0];
                                    native12Flag = sDatanative12split[1];

                                    locationPrefs.saveBanner12AdId(PhotoSplashActivity.this, banner12AdId);
                                    locationPrefs.saveBanner12Flag(PhotoSplashActivity.this, banner12Flag);
                                    locationPrefs.saveInterstitial12AdId(PhotoSplashActivity.this, interstitial12AdId);
                                    locationPrefs.saveInterstitial12Flag(PhotoSplashActivity.this, interstitial12Flag);
                                    locationPrefs.saveNative12AdId(PhotoSplashActivity.this, native12AdId);
                                    locationPrefs.saveNative12Flag(PhotoSplashActivity.this, native12Flag);


                                    String sDataintertitial13 = response.body().getAppIntrestial_13().toString();
                                    String[] sDataintertitial13split = sDataintertitial13.split(":");
                                    interstitial13AdId = sDataintertitial13split[0];
                                    interstitial13Flag = sDataintertitial13split[1];
                                    locationPrefs.saveInterstitial13AdId(PhotoSplashActivity.this, interstitial13AdId);
                                    locationPrefs.saveInterstitial13Flag(PhotoSplashActivity.this, interstitial13Flag);

                                    String sDataintertitial14 = response.body().getAppIntrestial_14().toString();
                                    String[] sDataintertitial14split = sDataintertitial14.split(":");
                                    interstitial14AdId = sDataintertitial14split[0];
                                    interstitial14Flag = sDataintertitial14split[1];
                                    locationPrefs.saveInterstitial14AdId(PhotoSplashActivity.this, interstitial14AdId);
                                    locationPrefs.saveInterstitial14Flag(PhotoSplashActivity.this, interstitial14Flag);

                                    String sDataintertitial15 = response.body().getAppIntrestial_15().toString();
                                    String[] sDataintertitial15split = sDataintertitial15.split(":");
                                    interstitial15AdId = sDataintertitial15split[0];
                                    interstitial15Flag = sDataintertitial15split[1];
                                    locationPrefs.saveInterstitial15AdId(PhotoSplashActivity.this, interstitial15AdId);
                                    locationPrefs.saveInterstitial15Flag(PhotoSplashActivity.this, interstitial15Flag);

                                    // Same ordering requirement as in onCreate: every flag and ID
                                    // must be parsed before this call.
                                    loadAndShowAd();
                                } else {
                                    showAdOrNavigate();
                                }
                            }
                        });
                    } else {
                        showAdOrNavigate();
                    }
                } else {
                    // With no connection after the database step, the spinner is already dismissed
                    // and only a toast is shown; no timer is started from here.
                    Toast.makeText(PhotoSplashActivity.this, "Internet Connection Required",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Cached app-open ad; set only by loadCallback.onAdLoaded and shown after showAdOrNavigate's
     * wait when adLoaded is true.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Interstitial set by the load callback in loadAndShowAd, nulled on load failure and after
     * dismissal; showAdOrNavigate shows it if it is non-null when its timer ends.
     */
    public InterstitialAd splashAd;
    /**
     * Milliseconds since the epoch when the current appOpenAd loaded; 0 until the first successful
     * load, and read by isAdFresh.
     */
    public long adLoadTime = 0;
    /**
     * Plain request with no extras; each call builds a new AdRequest.
     */
    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Starts a new load only when no fresh app-open ad is cached. The outcome arrives through
     * loadCallback; its onAdFailedToLoad does nothing, so adLoaded stays false and showAdOrNavigate
     * falls back.
     */
    public void loadAppOpenAd() {
           // On a new activity instance appOpenAd is null, so this check is true and the load
           // starts; it would be false only on a second call within four hours of a successful
           // load.
           if (!isAppOpenAdAvailable()) {
                this.loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                // adLoadTime marks when this ad arrived, so isAdFresh measures its
                                // age from this moment.
                                adLoaded = true;
                                appOpenAd = ad;
                                adLoadTime = new Date().getTime();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        };

                AdRequest request = buildAdRequest();

                // Asynchronous: load returns at once, and the eight-second timer in
                // showAdOrNavigate is what gives the load time to finish before the show decision.
                AppOpenAd.load(
                        this, openAdId, request,
                        1, this.loadCallback
                );
            }
    }

    /**
     * True only when an ad object exists and it is under four hours old; the null check runs
     * first, so isAdFresh is consulted only when an ad exists.
     */
    public boolean isAppOpenAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }
    // The loaded ad counts as fresh for the given number of hours.
    private boolean isAdFresh(long hours) {
        // Example with hours = 4: the limit is 4 × 3,600,000 = 14,400,000 ms; an ad loaded 3 hours
        // ago (10,800,000 ms) is fresh, one loaded 5 hours ago (18,000,000 ms) is not. With
        // adLoadTime 0 the difference is the full epoch time, far past any limit.
        return (new Date().getTime() - this.adLoadTime) < (hours * DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Called only after a successful response has filled the flag and ID fields. It picks one ad
     * type: app-open when openAdFlag is "true", else interstitial when interstitialFlag is "true",
     * else no ad and a plain timer.
     */
    public void loadAndShowAd() {
        // Initialisation runs asynchronously with an empty completion listener; the ad loads below
        // are started without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
            // equalsIgnoreCase makes "TRUE" or "True" enable the app-open ad; any other text,
            // including "false" or "1", falls through to the interstitial check.
            if (openAdFlag.equalsIgnoreCase("true")) {
                // Only the load starts here; execution continues to the showAdOrNavigate call at
                // the end of the method, which does the showing.
                loadAppOpenAd();
            } else {
                if (interstitialFlag.equalsIgnoreCase("true")) {
                    // A load failure only nulls splashAd; showAdOrNavigate then finds nothing to
                    // show and navigates directly when its timer ends.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, interstitialAdId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    splashAd = null;
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The dismissal callback is attached in the same main-thread
                                    // callback that sets splashAd, before showAdOrNavigate's timer
                                    // can call show, so closing the interstitial leads to
                                    // Photo_HomeActivity.
                                    splashAd = interstitialAd;
                                    splashAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            splashAd = null;
                                            Intent i = new Intent(PhotoSplashActivity.this,
                                                    Photo_HomeActivity.class);
                                            // Calling finish() right after startActivity removes
                                            // the splash from the back stack, so Back from the
                                            // home screen does not return here.
                                            startActivity(i);
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                        }
                                    });
                                }
                            });
                } else {
                    // Neither flag is on: the same eight-second wait as showAdOrNavigate, then a
                    // direct move to Photo_HomeActivity; onTick is empty, so the 1000 ms interval
                    // has no visible effect.
                    CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            Intent i = new Intent(PhotoSplashActivity.this,
                                    Photo_HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    };
                    countDownTimer.start();
                    // Returning here skips showAdOrNavigate, which would otherwise start a second
                    // timer and a second launch of Photo_HomeActivity.
                    return;
                }
            }
        // Reached after either ad load has been started; the ad loads in the background while this
        // method's timer runs.
        showAdOrNavigate();
    }

    /**
     * Waits eight seconds, then shows, in priority order, a loaded app-open ad, else a loaded
     * interstitial, else nothing, navigating directly in the last case. It is also the route for
     * failed or skipped fetches, where no ad was requested, so those end in navigation.
     */
    protected void showAdOrNavigate() {
        // onFinish fires once after 8000 ms; an ad that finishes loading after that moment is not
        // shown by this timer.
        new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Built fresh when the timer finishes and used only for the app-open ad; the
                // interstitial keeps the callback attached to it when it loaded.
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Intent i = new Intent(PhotoSplashActivity.this,
                                        Photo_HomeActivity.class);
                                startActivity(i);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        };
                    // adLoaded and appOpenAd are only ever set together in loadCallback.onAdLoaded,
                    // so appOpenAd is non-null whenever adLoaded is true.
                    if (adLoaded) {
                        // The callback is attached before show so that dismissing the app-open ad
                        // reaches the navigation code.
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                        appOpenAd.show(PhotoSplashActivity.this);
                    } else {
                        if (splashAd != null) {
                            // Navigation for this path happens in onAdDismissedFullScreenContent of
                            // the callback attached to splashAd in loadAndShowAd.
                            splashAd.show(PhotoSplashActivity.this);
                        } else {
                            // No ad was ready when the timer ended: go straight to the home screen
                            // and close the splash.
                            Intent i = new Intent(PhotoSplashActivity.this,
                                    Photo_HomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
            }
        }.start();
    }

    /**
     * Empty ActivityLifecycleCallbacks implementations; each method returns immediately whenever
     * it is invoked, and nothing in the splash flow depends on them.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
