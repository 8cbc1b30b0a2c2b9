/*
 * Two Robolectric checks on the App class's install and ad bookkeeping. The store-install flag is
 * saved only once an installer is set and onCreate runs again. An interstitial load that yields no
 * ad empties the shared slot, so a later show starts nothing.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.location.LocationUtils;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void storeInstallIsRecordedAtStartAndOnlyThen() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already run the application's onCreate once with no installer set, which
        // left the flag false.
        assertFalse(LocationUtils.getSavedBoolean("DOWNLOAD_STORE", app));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // The second onCreate is the one that reads the installer set just above.
        app.onCreate();
        assertTrue(LocationUtils.getSavedBoolean("DOWNLOAD_STORE", app));
    }

    @Test
    public void unfilledInterstitialLeavesTheSlotEmptyAndShowDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The slot is preloaded with an ad that fails the test if it is shown, so a slot left
        // uncleared would be caught.
        App.locationInterstitial = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
                fail("an emptied slot was shown");
            }
        };
        App.loadLocationInterstitial(activity, "stub-interstitial-7");
        // Runs the load's queued main-thread callbacks before the slot is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.locationInterstitial);
        App.showLocationInterstitial(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
