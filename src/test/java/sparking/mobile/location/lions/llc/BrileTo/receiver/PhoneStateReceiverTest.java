/*
 * Drives the receiver with phone-state broadcasts carrying a fixed incoming number and inspects
 * what reaches the window manager shadow. Before each test, SDK_INT is pinned to 28 and the two
 * overlay singletons are cleared; afterwards 35 is restored. The call scenarios share two helpers:
 * ring sends a ringing and then an idle broadcast and returns the overlay captured in between. A
 * contacts provider answers every query with one row whose company the test chooses. The flash
 * test calls onReceive directly and polls the shadowed camera's torch state in real time.
 */
package sparking.mobile.location.lions.llc.BrileTo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import app.call.RingingScreen;
import app.call.RingingScreen2;
import app.db.ContactDatabase;
import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

/**
 * The ringing overlay of API 28 and older, driven by the phone-state broadcast. The receiver acts
 * only there: the test runs on the host's SDK 35 (the one Robolectric runs whole on Arm and x86)
 * with the app's code told it is on API 28.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    private static Intent phoneState(String state) {
        // Every call comes from the same number, which the overlay shows as 555-1234.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234");
    }

    @Before
    public void api28() {
        // SDK_INT is a static final field; ReflectionHelpers overwrites it so the app's version
        // checks take the API 28 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Each test's app makes its own overlays, as a new process would.
        ReflectionHelpers.setStaticField(RingingScreen.class, "instance", null);
        ReflectionHelpers.setStaticField(RingingScreen2.class, "instance", null);
    }

    @After
    public void hostSdk() {
        // Restored so later tests in the same JVM see the host level again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void ringingShowsTheOverlayWithTheNumberAndIdleRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The caller screen switched on, as its home screen stores it.
        app.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit()
                .putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true).commit();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        // The broadcast is delivered through the main looper, so the looper must run before the
        // window manager holds the view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, windowManager.getViews().size());
        TextView number = windowManager.getViews().get(0).findViewById(R.id.tv_brileto_number);
        assertEquals("555-1234", number.getText().toString());
        assertEquals(View.VISIBLE, number.getVisibility());

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The idle state must remove the overlay it added, leaving no window views.
        assertEquals(0, windowManager.getViews().size());
    }

    /** The host's contacts: the caller is Alice, at the company the test sets. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so each ring can set it before the receiver queries; null leaves the company
         * column empty.
         */
        static String company;
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query, whatever its uri or selection, with the same single row.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // For an organization row, data1 holds the company and data4 the title.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1", "data4"});
            c.addRow(new Object[]{1, "Alice", company, null});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A call from Alice at the given company, rung and ended; the overlay it showed. */
    private static View ring(String company) {
        Contacts.company = company;
        Application app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        // Captured while ringing, because the idle broadcast removes it from the window manager;
        // the view object stays readable afterwards.
        View overlay = windowManager.getViews().get(0);
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    /** After a caller with a company, a caller without: no company line; a muted video stays muted. */
    private static void nextCallerShowsNoStaleCompanyAndKeepsTheVideoMuted() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered under the contacts authority so the receiver's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        app.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit()
                .putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true).commit();
        app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).edit()
                .putString(AppConstants.KEY_TYPE, "Video").putString(AppConstants.KEY_SELECTED_URI, "/sdcard/v.mp4").commit();
        app.getSharedPreferences(AppConstants.soundPrefsName, 0).edit()
                .putString(AppConstants.soundTypeKey, "Ringtone Sound").commit();
        TextView state = ring("Acme").findViewById(R.id.tv_brileto_state);
        assertEquals("Acme", state.getText().toString());
        VideoView video = ring(null).findViewById(R.id.VideoView_ring);
        // This reads the view captured from the first ring, so it can turn GONE only if the second
        // call updates that same overlay view.
        assertEquals(View.GONE, state.getVisibility());
        MediaPlayer player = new MediaPlayer();
        // Calls the listeners the overlay set on the video view with a fresh player, as preparing
        // and then finishing playback would.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        // A left volume of 0 after completion shows the mute still holds after the video ends, not
        // only when it starts.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
    }

    @Test
    public void unknownCallersOneAfterAnother() {
        nextCallerShowsNoStaleCompanyAndKeepsTheVideoMuted();
    }

    @Test
    public void storedContactsOneAfterAnother() {
        // A saved contact with the caller's number, so the same scenario also runs for a stored
        // caller.
        new ContactDatabase(RuntimeEnvironment.getApplication()).insertContact("", "Alice", "5551234", "/sdcard/v.mp4", "", "", "false", 1);
        nextCallerShowsNoStaleCompanyAndKeepsTheVideoMuted();
    }

    @Test
    public void flashBlinksWhileRingingAndStopsWhenTheCallEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConstants.flashPrefsName, 0).edit().putBoolean(AppConstants.flashKey, true).commit();
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The torch starts off, so the poll below passes only once blinking turns it on.
        cameras.setTorchMode("0", false);

        PhoneStateReceiver ringing = new PhoneStateReceiver();
        ringing.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        // Polls up to 100 times at 20 ms, about 2 s, for the blink thread to switch the torch on.
        for (int i = 0; i < 100 && !shadowOf(cameras).getTorchMode("0"); i++) Thread.sleep(20);
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        // A fresh receiver instance gets the idle state, as a new broadcast would, so stopping
        // cannot rely on the ringing instance being reused.
        new PhoneStateReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        // Read from the instance that started blinking; the thread must end within 3 s and leave
        // the torch off.
        Thread blink = ReflectionHelpers.getField(ringing, "blinkThread");
        blink.join(3000);
        assertFalse(blink.isAlive());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
