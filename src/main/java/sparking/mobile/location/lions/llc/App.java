/*
 * Holds process-wide state: the Application singleton and its context, Firebase setup, and
 * thirteen static interstitial ad slots. Each slot has a pair of methods. A load method
 * initializes Mobile Ads, sends a default request for the given unit id and stores the result from
 * an asynchronous callback. A show method displays the stored ad when one is present. A show call
 * does nothing until the matching load has succeeded, and does nothing again after that ad is
 * dismissed until a new load succeeds. onCreate also checks whether the app was installed from a
 * store and saves that flag under DOWNLOAD_STORE for screens to read.
 */
package sparking.mobile.location.lions.llc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.FirebaseApp;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.location.LocationUtils;

/**
 * When this is named as the application class, Android builds one instance per process before any
 * activity starts, so the static fields below are shared by every screen running in that process.
 */
public class App extends Application {

    /**
     * Private and assigned only in onCreate, so getInstance returns null before that and this same
     * object afterwards.
     */
    private static App instance;
    private FirebaseAnalytics analytics;

    /**
     * Receives getApplicationContext() in onCreate. That context lives as long as the process, so
     * keeping it in a static field holds no activity in memory.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * One static slot per screen that shows an interstitial. A slot is null until a load
     * succeeds. It goes back to null when a later load fails or when the registered callback's
     * onAdDismissedFullScreenContent fires. Slots share no state, so each one can be loaded and
     * shown on its own.
     * first, second and third are the home screen's (contacts, caller-screen and voice tiles);
     * interstitialAd serves clap to find and the stamp camera. No screen uses S, T, W or X.
     */
    public static InterstitialAd firstInterstitial;
    /**
     * Public and static, so any class can read or replace a slot directly, not just through the
     * load and show methods below.
     */
    public static InterstitialAd secondInterstitial;
    public static InterstitialAd thirdInterstitial;
    public static InterstitialAd stdInterstitial;
    public static InterstitialAd isdInterstitial;
    public static InterstitialAd locationInterstitial;
    public static InterstitialAd interstitialAd;
    public static InterstitialAd interstitialS;
    public static InterstitialAd interstitialT;
    public static InterstitialAd rechargeInterstitial;
    public static InterstitialAd simInfoInterstitial;
    public static InterstitialAd interstitialW;
    public static InterstitialAd interstitialX;
    /**
     * Returns null if read before onCreate has stored the application context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Computed once per process start in onCreate and persisted right after. Caller_Screen_Popup
     * reads the saved DOWNLOAD_STORE value rather than this field.
     */
    boolean downloadEnabled;

    /**
     * Returns the object Android created for this process, or null before onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Starts an asynchronous load into firstInterstitial. The method returns before the result
     * arrives, so firstInterstitial is unchanged right after the call. A later load overwrites
     * whatever the slot held. The other loadInterstitial methods follow the same pattern for their
     * own slots.
     */
    public static void loadFirstInterstitial(Activity activity, String unitId) {
        // The completion listener is empty and the load below is sent right away, not from inside
        // it, so this method never waits for initialization to finish. Every load method in this
        // class repeats this call.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A plain request with no extras. All thirteen load methods build the same one, so the ads
        // they fetch differ only by unit id.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The activity is the context for this request. The stored ad can later be shown on
        // whatever activity is passed to the show method.
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The success callback writes the static field, not a local, so showContactsInterstitial
                // can reach this object from any activity.
                firstInterstitial = ad;
                // The callback is attached to the loaded ad before it is ever shown. Without it,
                // dismissal would not clear the slot and the same ad would stay in it.
                firstInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the slot here makes showContactsInterstitial do nothing until the next
                        // successful load.
                        firstInterstitial = null;
                    }

                    // A failed show leaves firstInterstitial holding the same ad, so a later
                    // showContactsInterstitial call tries it again.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    // Nothing happens when the ad appears. The slot keeps the ad until dismissal,
                    // so a second showContactsInterstitial call made while it is on screen still
                    // finds it non-null.
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // This clear also drops an ad left from an earlier successful load: a slot that
                // held ad A and then sees a failed reload ends up null, not A.
                firstInterstitial = null;
            }
        });
    }

    /**
     * Same steps as loadFirstInterstitial, but for secondInterstitial. When copying this method for a new
     * slot, all four references must name the new field: the store, the callback registration and
     * both clears. Otherwise two letters end up writing the same slot.
     */
    public static void loadSecondInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // If this is called again while a previous request is still pending, both callbacks run,
        // and whichever arrives last decides what secondInterstitial holds.
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Filled here and read by showBrileToInterstitial. The two names differ, so the
                // field is what links them.
                secondInterstitial = ad;
                secondInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After this reset, showBrileToInterstitial does nothing until another
                        // loadSecondInterstitial call succeeds.
                        secondInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                secondInterstitial = null;
            }
        });
    }

    /**
     * Fills thirdInterstitial for showVoiceNavigationInterstitial, with the same initialize, load,
     * store and clear steps as loadFirstInterstitial.
     */
    public static void loadThirdInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                thirdInterstitial = ad;
                thirdInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Emptied on dismissal, so each loaded ad is shown at most once through
                        // showVoiceNavigationInterstitial.
                        thirdInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                thirdInterstitial = null;
            }
        });
    }

    /**
     * Fills stdInterstitial, which showStdInterstitial checks for null before showing.
     */
    public static void loadStdInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                stdInterstitial = ad;
                stdInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        stdInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                stdInterstitial = null;
            }
        });
    }

    /**
     * Fills isdInterstitial for showIsdInterstitial. A failed load or a dismissal returns the slot
     * to null.
     */
    public static void loadIsdInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                isdInterstitial = ad;
                isdInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        isdInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isdInterstitial = null;
            }
        });
    }

    /**
     * Fills locationInterstitial, read by showLocationInterstitial. The unit id comes from the
     * caller, so the same method can load any ad unit into this slot.
     */
    public static void loadLocationInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                locationInterstitial = ad;
                locationInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        locationInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                locationInterstitial = null;
            }
        });
    }

    /**
     * Fills interstitialAd, the slot read by showInterstitial. Unlike the other twelve fields, its
     * name carries no screen or letter.
     */
    public static void loadInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Fills interstitialS for showInterstitialS, following the loadFirstInterstitial steps.
     */
    public static void loadInterstitialS(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialS = ad;
                interstitialS.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialS = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialS = null;
            }
        });
    }

    /**
     * Fills interstitialT for showInterstitialT, following the loadFirstInterstitial steps.
     */
    public static void loadInterstitialT(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialT = ad;
                interstitialT.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialT = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialT = null;
            }
        });
    }

    /**
     * Fills rechargeInterstitial for showRechargeInterstitial. A second call before the first
     * finishes lets the later callback decide the slot.
     */
    public static void loadRechargeInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                rechargeInterstitial = ad;
                rechargeInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rechargeInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rechargeInterstitial = null;
            }
        });
    }

    /**
     * Fills simInfoInterstitial for showSimInfoInterstitial.
     */
    public static void loadSimInfoInterstitial(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                simInfoInterstitial = ad;
                simInfoInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        simInfoInterstitial = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                simInfoInterstitial = null;
            }
        });
    }

    /**
     * Fills interstitialW for showInterstitialW, following the loadFirstInterstitial steps.
     */
    public static void loadInterstitialW(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialW = ad;
                interstitialW.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialW = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialW = null;
            }
        });
    }

    /**
     * Fills interstitialX for showInterstitialX, following the loadFirstInterstitial steps.
     */
    public static void loadInterstitialX(Activity activity, String unitId) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialX = ad;
                interstitialX.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialX = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialX = null;
            }
        });
    }

    /**
     * Skips silently when the slot is null, so calling it before a load finishes or after a
     * dismissal shows nothing. The slot is cleared by the dismissal callback, not here.
     */
    public static void showContactsInterstitial(Activity activity) {
        if (firstInterstitial != null) {
            firstInterstitial.show(activity);
        }
    }

    /**
     * Shows secondInterstitial, the slot filled by loadSecondInterstitial.
     */
    public static void showBrileToInterstitial(Activity activity) {
        if (secondInterstitial != null) {
            secondInterstitial.show(activity);
        }
    }

    /**
     * Shows thirdInterstitial, the slot filled by loadThirdInterstitial.
     */
    public static void showVoiceNavigationInterstitial(Activity activity) {
        if (thirdInterstitial != null) {
            thirdInterstitial.show(activity);
        }
    }

    /**
     * A null stdInterstitial means no load has succeeded yet, the last load failed, or the last ad
     * was dismissed.
     */
    public static void showStdInterstitial(Activity activity) {
        if (stdInterstitial != null) {
            stdInterstitial.show(activity);
        }
    }

    /**
     * Shows isdInterstitial under the same null rule as the other show methods.
     */
    public static void showIsdInterstitial(Activity activity) {
        if (isdInterstitial != null) {
            isdInterstitial.show(activity);
        }
    }

    /**
     * Shows locationInterstitial if loadLocationInterstitial has filled it.
     */
    public static void showLocationInterstitial(Activity activity) {
        if (locationInterstitial != null) {
            locationInterstitial.show(activity);
        }
    }

    /**
     * Shows interstitialAd if loadInterstitial has filled it.
     */
    public static void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public static void showInterstitialS(Activity activity) {
        if (interstitialS != null) {
            interstitialS.show(activity);
        }
    }

    public static void showInterstitialT(Activity activity) {
        if (interstitialT != null) {
            interstitialT.show(activity);
        }
    }

    /**
     * Shows rechargeInterstitial if loadRechargeInterstitial has filled it.
     */
    public static void showRechargeInterstitial(Activity activity) {
        if (rechargeInterstitial != null) {
            rechargeInterstitial.show(activity);
        }
    }

    /**
     * Shows simInfoInterstitial if loadSimInfoInterstitial has filled it.
     */
    public static void showSimInfoInterstitial(Activity activity) {
        if (simInfoInterstitial != null) {
            simInfoInterstitial.show(activity);
        }
    }

    public static void showInterstitialW(Activity activity) {
        if (interstitialW != null) {
            interstitialW.show(activity);
        }
    }

    public static void showInterstitialX(Activity activity) {
        if (interstitialX != null) {
            interstitialX.show(activity);
        }
    }

    /**
     * Runs once per process before any activity's onCreate, so the flag saved below is in place by
     * the time a screen reads it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so both static getters return non-null for the rest of the process.
        instance = this;
        appContext = getApplicationContext();
        // initializeApp sets up the default Firebase app before FirebaseAnalytics.getInstance asks
        // for it.
        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // The store check result is saved under DOWNLOAD_STORE. Caller_Screen_Popup gates its
        // banner on that saved value together with network availability.
        downloadEnabled = LocationUtils.isInstalledFromStore(this);
        LocationUtils.saveBoolean("DOWNLOAD_STORE", downloadEnabled, this);
    }

}
