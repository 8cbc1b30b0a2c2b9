package sparking.mobile.location.lions.llc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import b3.g_2;
import b3.l_2;
import b3.m_2;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import d6.e_2;

import h3.c_2;

import app.location.LocationUtils;

/**
 * Application subclass that holds process-wide state: its own instance, the application context,
 * and thirteen independent interstitial slots, each with its own load and show method.
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static App instance;
    private FirebaseAnalytics analytics;

    /**
     * Holds the application context rather than an activity context, so keeping it in a static
     * field does not keep any activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * One static slot per screen that shows an interstitial. A slot is null until a load
     * succeeds. It goes back to null when a later load fails or when the registered callback's b
     * method fires. Slots share no state, so each one can be loaded and shown on its own.
     * first, second and third are the home screen's (contacts, caller-screen and voice tiles);
     * interstitialAd serves clap to find and the stamp camera. No screen uses S, T, W or X.
     */
    public static n3.a_2 firstInterstitial;
    public static n3.a_2 secondInterstitial;
    public static n3.a_2 thirdInterstitial;
    public static n3.a_2 stdInterstitial;
    public static n3.a_2 isdInterstitial;
    public static n3.a_2 locationInterstitial;
    public static n3.a_2 interstitialAd;
    public static n3.a_2 interstitialS;
    public static n3.a_2 interstitialT;
    public static n3.a_2 rechargeInterstitial;
    public static n3.a_2 simInfoInterstitial;
    public static n3.a_2 interstitialW;
    public static n3.a_2 interstitialX;
    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Whether LocationUtils reports a store install. onCreate copies it into saved preferences.
     */
    boolean downloadEnabled;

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
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                // The success callback writes the static field, not a local, so showContactsInterstitial
                // can reach this object from any activity.
                firstInterstitial = ad;
                firstInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        // Clearing the slot here makes showContactsInterstitial do nothing until the next
                        // successful load.
                        firstInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                // A failed load leaves the slot empty and discards any object stored by an earlier
                // load.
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
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                secondInterstitial = ad;
                secondInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        secondInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                secondInterstitial = null;
            }
        });
    }

    public static void loadThirdInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                thirdInterstitial = ad;
                thirdInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        thirdInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                thirdInterstitial = null;
            }
        });
    }

    public static void loadStdInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                stdInterstitial = ad;
                stdInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        stdInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                stdInterstitial = null;
            }
        });
    }

    public static void loadIsdInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                isdInterstitial = ad;
                isdInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        isdInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                isdInterstitial = null;
            }
        });
    }

    public static void loadLocationInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                locationInterstitial = ad;
                locationInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        locationInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                locationInterstitial = null;
            }
        });
    }

    public static void loadInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                interstitialAd = ad;
                interstitialAd.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialAd = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public static void loadInterstitialS(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                interstitialS = ad;
                interstitialS.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialS = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                interstitialS = null;
            }
        });
    }

    public static void loadInterstitialT(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                interstitialT = ad;
                interstitialT.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialT = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                interstitialT = null;
            }
        });
    }

    public static void loadRechargeInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                rechargeInterstitial = ad;
                rechargeInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        rechargeInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                rechargeInterstitial = null;
            }
        });
    }

    public static void loadSimInfoInterstitial(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                simInfoInterstitial = ad;
                simInfoInterstitial.c(new l_2() {
                    @Override
                    public void b() {
                        simInfoInterstitial = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                simInfoInterstitial = null;
            }
        });
    }

    public static void loadInterstitialW(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                interstitialW = ad;
                interstitialW.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialW = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                interstitialW = null;
            }
        });
    }

    public static void loadInterstitialX(Activity activity, String unitId) {
        MobileAds.a(activity, new c_2() {
            @Override
            public void a(h3.b_2 initializationStatus) {
            }
        });

        g_2 adRequest = new g_2.a_2().g();
        n3.a_2.b(activity, unitId, adRequest, new n3.b_2() {
            @Override
            public void b(n3.a_2 ad) {
                interstitialX = ad;
                interstitialX.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialX = null;
                    }

                    @Override
                    public void c(b3.b_2 adError) {
                    }

                    @Override
                    public void e() {
                    }
                });
            }

            @Override
            public void a(m_2 loadAdError) {
                interstitialX = null;
            }
        });
    }

    /**
     * Does nothing while the slot is null. So calling it before a load has finished, after a
     * failure, or after the slot was cleared has no effect. The other showInterstitial methods
     * behave the same for their own slots.
     */
    public static void showContactsInterstitial(Activity activity) {
        if (firstInterstitial != null) {
            firstInterstitial.e(activity);
        }
    }

    public static void showBrileToInterstitial(Activity activity) {
        if (secondInterstitial != null) {
            secondInterstitial.e(activity);
        }
    }

    public static void showVoiceNavigationInterstitial(Activity activity) {
        if (thirdInterstitial != null) {
            thirdInterstitial.e(activity);
        }
    }

    public static void showStdInterstitial(Activity activity) {
        if (stdInterstitial != null) {
            stdInterstitial.e(activity);
        }
    }

    public static void showIsdInterstitial(Activity activity) {
        if (isdInterstitial != null) {
            isdInterstitial.e(activity);
        }
    }

    public static void showLocationInterstitial(Activity activity) {
        if (locationInterstitial != null) {
            locationInterstitial.e(activity);
        }
    }

    public static void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.e(activity);
        }
    }

    public static void showInterstitialS(Activity activity) {
        if (interstitialS != null) {
            interstitialS.e(activity);
        }
    }

    public static void showInterstitialT(Activity activity) {
        if (interstitialT != null) {
            interstitialT.e(activity);
        }
    }

    public static void showRechargeInterstitial(Activity activity) {
        if (rechargeInterstitial != null) {
            rechargeInterstitial.e(activity);
        }
    }

    public static void showSimInfoInterstitial(Activity activity) {
        if (simInfoInterstitial != null) {
            simInfoInterstitial.e(activity);
        }
    }

    public static void showInterstitialW(Activity activity) {
        if (interstitialW != null) {
            interstitialW.e(activity);
        }
    }

    public static void showInterstitialX(Activity activity) {
        if (interstitialX != null) {
            interstitialX.e(activity);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getInstance and getAppContext already return non-null to anything
        // called later in this method.
        instance = this;
        appContext = getApplicationContext();
        e_2.p(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // Saved under the key DOWNLOAD_STORE. Caller_Screen_Popup reads that same key to decide
        // whether banners are set up and their lifecycle calls made, so both key strings must stay
        // identical.
        downloadEnabled = LocationUtils.isInstalledFromStore(this);
        LocationUtils.saveBoolean("DOWNLOAD_STORE", downloadEnabled, this);
    }

}
