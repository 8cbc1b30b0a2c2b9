/*
 * Drives the home screen tile by tile and checks which screen or system action each tile starts.
 * Every test begins with five phone, contact and location permissions granted and a fully set-up
 * home activity. tap() clicks a tile, drains the main looper and returns the started class name,
 * or the intent's action when the intent has no component. Tiles that fetch data use StubServer,
 * whose address is held in the stub.server system property. Those tests poll the main looper with
 * short sleeps while background work finishes.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.BrileToActivity;
import sparking.mobile.location.lions.llc.locationalarm.LocationHistoryActivity;
import sparking.mobile.location.lions.llc.rechargeplan.SearchRechargePlanActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Photo_HomeActivity home;

    @Before
    public void grantAndOpenHome() {
        // Granted before the activity is built, because setup runs creation and resume in one go.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.READ_CONTACTS", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        home = Robolectric.buildActivity(Photo_HomeActivity.class).setup().get();
    }

    /**
     * Idling first lets tiles that start their screen from posted work be seen.
     * getNextStartedActivity consumes the intent, so successive taps each read their own.
     */
    private String tap(int tile) {
        home.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    @Test
    public void eachTileOpensItsScreen() {
        assertEquals(Photo_Contact_BlockActivity.class.getName(), tap(R.id.callblock_lay));
        assertEquals(Photo_CodeActivity.class.getName(), tap(R.id.stdcodes_lay));
        assertEquals(BrileToActivity.class.getName(), tap(R.id.brileto_lay));
        assertEquals(Photo_LocationActivity.class.getName(), tap(R.id.location_lay));
        assertEquals(Photo_Gps_Activity.class.getName(), tap(R.id.compass_lay));
        assertEquals(SearchRechargePlanActivity.class.getName(), tap(R.id.recharge_plan_lay));
        assertEquals(Photo_VoiceWidgetNavigationActivity.class.getName(), tap(R.id.voice_navigation_lay));
        assertEquals(Photo_ClaptoFindDeviceActivity.class.getName(), tap(R.id.clap_to_find_lay));
        // Read directly rather than through tap because the result is a market URI carrying the
        // app's package as its id, not a component or action.
        home.findViewById(R.id.rate_lay).performClick();
        assertEquals("market://details?id=sparking.mobile.location.lions.llc",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactsTileShowsTheNotesOnceThenOpensTheContacts() {
        // The first click shows the notes dialog instead of opening the list. Confirming it opens
        // the list, and the second tap opens the list directly, so the notes appear only once.
        home.findViewById(R.id.contacts_lay).performClick();
        AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Photo_All_ContactsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Photo_All_ContactsActivity.class.getName(), tap(R.id.contacts_lay));
    }

    @Test
    public void locationAlarmTileAsksForGpsWhenItIsOff() {
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // With GPS off, the alarm tile shows a dialog instead of starting its screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.location_alarm_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog gps = (AlertDialog) ShadowDialog.getLatestDialog();
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        // Once the provider is back on, the same tile goes straight to the location history
        // screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(LocationHistoryActivity.class.getName(), tap(R.id.location_alarm_lay));
    }

    @Test
    public void returningFromLocationSettingsOpensNoOverlayScreen() {
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.location_alarm_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result coming back from the settings screen must start nothing, so the next
        // started activity is null.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aFailedSimDownloadClosesItsWaitDialog() throws Exception {
        String server = StubServer.start();
        // Pointing the property at a path the server does not serve makes the download fail; the
        // finally block restores the plain address for later tests.
        System.setProperty("stub.server", server + "/missing"); // the database answers 404
        try {
            home.findViewById(R.id.sim_lay).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each time
            // so a dismissal posted by the background download can run.
            for (int i = 0; i < 200 && wait.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(wait.isShowing());
        } finally {
            System.setProperty("stub.server", server);
        }
    }

    @Test
    public void simTileDownloadsItsDatabaseThenOpensTheSimScreen() throws Exception {
        StubServer.start();
        File database = new File(app.getApplicationInfo().dataDir + "/databases/CardInformation.db");
        home.findViewById(R.id.sim_lay).performClick();
        // Up to 400 polls of 50 ms, about 20 seconds. peek leaves the intent in place so the
        // assertion below can still consume it.
        for (int i = 0; i < 400 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Photo_SimInformationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The stored database must be as long as the file under stubs/server, so a truncated
        // download fails.
        assertEquals(new File("stubs/server/CardInformation.db").length(), database.length());
    }

    @Test
    public void privacyIconShowsTheServedPage() throws Exception {
        StubServer.start();
        home.findViewById(R.id.iv_privacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        // The policy screen is built from the captured intent. The URL its WebView last loaded is
        // then fetched from StubServer and must contain the page heading.
        Activity_Policy policy = Robolectric.buildActivity(Activity_Policy.class, privacy).setup().get();
        String url = shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes()).contains("Privacy Policy"));
        }
    }

    @Test
    public void backLeavesThroughTheExitAndThankYouScreens() {
        home.onBackPressed();
        Photo_ExitActivity exit = Robolectric.buildActivity(Photo_ExitActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        Thankyou_Activity thanks = Robolectric.buildActivity(Thankyou_Activity.class,
                shadowOf(exit).getNextStartedActivity()).setup().get();
        // Moving the clock on three seconds lets the thank-you screen's delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(thanks.isFinishing());
    }
}
