package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.RetrofitClient;
import app.location.LocationPrefs;
import app.location.LocationUtils;
import sparking.mobile.location.lions.llc.BrileTo.Interface.ApiInterface;
import sparking.mobile.location.lions.llc.BrileTo.Model.bean.AppIDLive;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void storeInstallIsRecordedAtStartAndOnlyThen() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(LocationUtils.getSavedBoolean("DOWNLOAD_STORE", app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        assertTrue(LocationUtils.getSavedBoolean("DOWNLOAD_STORE", app));
    }

    @Test
    public void fetchedSlotIsReadBackUnderTheScreensNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = StubServer.start();
        AppIDLive config = RetrofitClient.create(ApiInterface.class, server + "/")
                .liveloactionNewIDapi().execute().body();
        // As the splash stores slot 7 of the interstitials and slot 3 of the natives.
        LocationPrefs prefs = new LocationPrefs();
        String[] interstitial7 = config.getAppIntrestial_7().split(":");
        prefs.saveInterstitial7AdId(app, interstitial7[0]);
        LocationPrefs.saveInterstitial7Flag(app, interstitial7[1]);
        String[] native3 = config.getAppNative_3().split(":");
        prefs.saveNative3AdId(app, native3[0]);
        LocationPrefs.saveNative3Flag(app, native3[1]);
        // As the live-location screen reads them.
        assertEquals("stub-interstitial-7", prefs.getLocationInterstitialAdUnitId(app));
        assertEquals("true", prefs.getLocationInterstitialAdEnabled(app));
        assertEquals("stub-native-3", prefs.getLocationNativeAdUnitId(app));
        assertEquals("true", prefs.getLocationNativeAdEnabled(app));
    }

    @Test
    public void unfilledInterstitialLeavesTheSlotEmptyAndShowDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.locationInterstitial = new n3.a_2() {
            @Override
            public void c(b3.l_2 callback) {
            }

            @Override
            public void e(Activity activity) {
                fail("an emptied slot was shown");
            }
        };
        App.loadLocationInterstitial(activity, "stub-interstitial-7");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.locationInterstitial);
        App.showLocationInterstitial(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
