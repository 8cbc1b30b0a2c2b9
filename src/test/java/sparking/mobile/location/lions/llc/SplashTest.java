/*
 * Robolectric tests for PhotoSplashActivity covering an offline start, a configuration request
 * that fails, and one that succeeds. Each test writes isOlddata2 as true into myPrefs, sets up the
 * network and installer, builds the splash, then moves the main looper on until the splash starts
 * an activity. The online tests reach StubServer on real threads, so they alternate Thread.sleep
 * with idling the looper and stop polling at a fixed bound. The stub.server system property gives
 * the server address and is restored afterwards so later tests see the base address.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.location.LocationPrefs;
import app.location.LocationUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineShowsItsToastAndStays() {
        // commit, not apply, writes the flag synchronously, before the activity is built and reads
        // it.
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isOlddata2", true).commit();
        // A null active network info makes the shadow report no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PhotoSplashActivity splash = Robolectric.buildActivity(PhotoSplashActivity.class).setup().get();
        assertEquals("Internet Connection Required", ShadowToast.getTextOfLatestToast());
        // Ten seconds of looper time lets any delayed start run; a null next intent means the
        // splash stayed put.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUnansweredConfigurationStillGoesHome() throws Exception {
        String server = StubServer.start();
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isOlddata2", true).commit();
        // Sets the installer to the store package, so the app sees a store install.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        AppStartTest.connect(app);
        System.setProperty("stub.server", server + "/missing"); // the configuration answers 404
        try {
            PhotoSplashActivity splash = Robolectric.buildActivity(PhotoSplashActivity.class).setup().get();
            // At most 200 rounds of 50 ms real sleep plus one second of looper time each; peek
            // leaves the intent queued for the assertion below.
            for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(Photo_HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restored in finally so a failed assertion does not leave later tests pointed at the
            // 404 path.
            System.setProperty("stub.server", server);
        }
    }

    @Test
    public void storeInstallFetchesTheAdConfigurationThatScreensRead() throws Exception {
        StubServer.start();
        app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putBoolean("isOlddata2", true).commit();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        AppStartTest.connect(app);
        PhotoSplashActivity splash = Robolectric.buildActivity(PhotoSplashActivity.class).setup().get();
        LocationPrefs prefs = new LocationPrefs();
        // Polls up to 400 rounds of 50 ms until the native ad unit id in prefs is non-empty, which
        // shows the configuration answer was stored.
        for (int i = 0; i < 400 && prefs.getNativeAdUnitId(app).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No ad fills, so the splash still goes home after its wait; the home screen reads its
        // slots (native 1, interstitial 1) under its own names.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Photo_HomeActivity.class.getName(), home.getComponent().getClassName());
        // Building the home screen from the splash's own intent lets its setup copy the stored ids
        // into the static LocationUtils fields checked next.
        Robolectric.buildActivity(Photo_HomeActivity.class, home).setup();
        assertEquals("stub-native-1", LocationUtils.nativeAdUnitId);
        assertEquals("stub-interstitial-1", LocationUtils.firstInterstitialId);
    }
}
