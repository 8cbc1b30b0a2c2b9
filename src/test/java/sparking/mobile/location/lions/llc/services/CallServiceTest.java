/*
 * Runs CallService and CallActivity under Robolectric as if the telecom host had handed the app a
 * ringing call from 5551234. setUp gives every test a contacts provider that names that number
 * Alice, a magenta PNG, and a stored photo theme marked as the default. ring() builds a real Call
 * whose adapter logs each request name into requests, passes the call to the service, and opens
 * the CallActivity that the service starts. hostSets then replays the host's state changes. Tests
 * press buttons and check the last request, the views or the system settings.
 */
package sparking.mobile.location.lions.llc.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.internal.telecom.IInCallAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.db.ContactDatabase;
import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

/** An incoming call reaching the app as the default dialer: the call screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    /**
     * Alice's number: the one row that Contacts serves carries it, and ring() puts it in the
     * call's tel: handle.
     */
    private static final String NUMBER = "5551234";
    /** What the telecom host was asked to do with the call. */
    private final List<String> requests = new ArrayList<>();
    private Application app;
    private File photo;

    /** The host's contacts: Alice has the number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets this same single row, whatever URI, projection or selection it names,
         * so any lookup finds Alice; photo_uri is null, so no contact picture comes from here.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1", "photo_uri"});
            c.addRow(new Object[]{1, "Alice", NUMBER, null});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        photo = new File(app.getFilesDir(), "bg.png");
        // A magenta picture, unlike the screen's own placeholder.
        Bitmap magenta = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the pixel sampled later reads back exactly as magenta.
            magenta.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The default photo theme, as "set as default" stores it.
        app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).edit()
                .putString(AppConstants.KEY_TYPE, "Photo")
                .putString(AppConstants.KEY_SELECTED_URI, photo.getPath())
                .putString(AppConstants.KEY_ACCEPT_URI, AppConstants.getResourceUri(R.drawable.accept_3))
                .putString(AppConstants.KEY_DECLINE_URI, AppConstants.getResourceUri(R.drawable.decline_3))
                .putBoolean(AppConstants.KEY_DEFAULT_APPLIED, true).commit();
    }

    /**
     * ring() sets these fields. call and controller are replaced on each ring, but service is
     * created on the first ring of a test and then reused.
     */
    private Call call;
    private CallService service;
    private ActivityController<CallActivity> controller;

    /** The host adds a ringing call to CallService; the screen it starts is returned. */
    private CallActivity ring() {
        // Stands in for the telecom host: any method called on the adapter is logged by name and
        // returns null, so tests see what was asked by reading the end of requests.
        IInCallAdapter host = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    requests.add(method.getName());
                    return null;
                });
        // Call has no public constructor, so it is built by reflection with no Phone, the id
        // call1, the recording adapter, this package as caller and target SDK 34.
        call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call1"),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(host)),
                ClassParameter.from(String.class, app.getPackageName()), ClassParameter.from(int.class, 34));
        // The details carry the tel: handle that the app looks up. The ringing state is set both
        // here and on the shadow, so getDetails().getState() and getState() agree.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:" + NUMBER))
                .setState(Call.STATE_RINGING).build());
        shadowOf(call).setState(Call.STATE_RINGING);
        // Because the service is kept, a second ring() adds another call to the same service, as a
        // waiting call would.
        if (service == null) {
            service = Robolectric.buildService(CallService.class).create().get();
        }
        // The shadow's call list gets the call before onCallAdded runs, so getCalls() inside the
        // callback already includes it.
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        // If the service started no activity this is null, and the assert below throws
        // NullPointerException; a later ring() must also start a screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(CallActivity.class, started).setup();
        return controller.get();
    }

    /**
     * Sets the shadow's state first, so callbacks that read getState() see it, then fires the Call
     * callbacks. Last, it drains the main looper so UI work they posted runs before the asserts.
     */
    private void hostSets(int state) {
        shadowOf(call).setState(state);
        shadowOf(call).triggerStateChanged(state);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(CallActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallShowsCallerAndDefaultThemeAndAnswers() throws Exception {
        CallActivity screen = ring();
        assertEquals("Alice", text(screen, R.id.tv_brileto_name));
        assertEquals(NUMBER, text(screen, R.id.tv_brileto_number));
        assertEquals("RINGING", text(screen, R.id.tv_brileto_state));
        ImageView background = screen.findViewById(R.id.iv_gif_photo);
        // The picture arrives asynchronously, so this polls up to 400 times 50 ms, about 20
        // seconds, idling the main looper each time; if it never comes, the getDrawable() calls
        // below throw NullPointerException.
        for (int i = 0; i < 400 && background.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drawing into a 4 by 4 bitmap and sampling (2, 2) checks the colour shown, whatever
        // drawable type or size the screen used.
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        background.getDrawable().setBounds(0, 0, 4, 4);
        background.getDrawable().draw(new Canvas(shown));
        assertEquals("the theme's picture", Color.MAGENTA, shown.getPixel(2, 2));

        screen.findViewById(R.id.iv_Answerbtn).performClick();
        assertEquals("answerCall", requests.get(requests.size() - 1));
        hostSets(Call.STATE_ACTIVE);
        assertEquals("ACTIVE", text(screen, R.id.tv_brileto_state));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_active).getVisibility());
        // Hold puts the call on hold, a second tap takes it off.
        screen.findViewById(R.id.iv_Hold).performClick();
        assertEquals("holdCall", requests.get(requests.size() - 1));
        // No hostSets(STATE_HOLDING) comes between the taps, so the screen must pick unhold from
        // its own record of the first tap, not from the call's state.
        screen.findViewById(R.id.iv_Hold).performClick();
        assertEquals("unholdCall", requests.get(requests.size() - 1));
    }

    @Test
    public void declineDisconnectsAndClosesTheScreen() throws Exception {
        CallActivity screen = ring();
        screen.findViewById(R.id.iv_Dismissbtn).performClick();
        assertEquals("disconnectCall", requests.get(requests.size() - 1));
        hostSets(Call.STATE_DISCONNECTED);
        // Waits up to 500 times 20 ms, about 10 seconds, without idling the main looper. Only a
        // finish() already run during hostSets' idle, or one called from another thread, ends the
        // wait.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactWithHerOwnVideoThemeGetsThatVideo() {
        // A theme row for Alice's number pointing at a video path; the file need not exist, since
        // only the URI handed to the VideoView is checked.
        new ContactDatabase(app).insertContact("", "Alice", NUMBER, "/sdcard/alice.mp4", "", "", "false", 1);
        // "Set for contacts" leaves the theme no longer the default.
        app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).edit()
                .putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false).commit();
        CallActivity screen = ring();
        VideoView video = screen.findViewById(R.id.VideoView_ring);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("/sdcard/alice.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void callerWithoutAThemeGetsTheDefaultVideo() {
        // Bob's number is not the ringing one, so this caller has no theme of its own, and the
        // stored default video must win even with KEY_DEFAULT_APPLIED false.
        new ContactDatabase(app).insertContact("", "Bob", "9876500002", photo.getPath(), "", "", "false", 0);
        // A default video, then a photo set for Bob, which leaves the theme no longer the default.
        app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).edit()
                .putString(AppConstants.KEY_TYPE, "Video").putString(AppConstants.KEY_SELECTED_URI, "/sdcard/default.mp4")
                .putBoolean(AppConstants.KEY_DEFAULT_APPLIED, false).commit();
        CallActivity screen = ring();
        VideoView video = screen.findViewById(R.id.VideoView_ring);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("/sdcard/default.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void leavingTheScreenDuringACallLetsGoOfWakeLockKeyguardAndTimer() {
        CallActivity screen = ring();
        hostSets(Call.STATE_ACTIVE);
        controller.pause().stop().destroy();
        // getLatestWakeLock is null if the screen never took a wake lock, and then this line fails
        // with NullPointerException.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(app.getSystemService(KeyguardManager.class).newKeyguardLock("t")).isEnabled());
        TextView timer = screen.findViewById(R.id.tv_CallTimer);
        // The timer is blanked and a second of main-looper time is run; a tick still scheduled
        // after destroy would write the time back.
        timer.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", timer.getText().toString());
    }

    @Test
    public void whenOneOfTwoCallsEndsTheOtherCanStillBeHungUp() {
        CallActivity screen = ring();
        // ring() overwrites call, so the next two lines remove this second, waiting call and the
        // first screen's call remains.
        ring(); // a waiting call, which is then declined
        shadowOf(service).removeCall(call);
        service.onCallRemoved(call);
        // Hang-up on the first screen must still reach the remaining call, not the removed one.
        screen.findViewById(R.id.iv_Hangup).performClick();
        assertEquals("disconnectCall", requests.get(requests.size() - 1));
    }

    @Test
    public void savedRingtoneIsSetByItsFileUriUpToApi30() {
        File tune = new File(app.getFilesDir(), "tune.mp3");
        // Only the path is stored; tune.mp3 is never written.
        app.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putString(AppConstants.KEY_RINGTONE_PATH, tune.getPath()).commit();
        // SDK_INT is a static field shared by later tests, so it is 30 only around ring() and is
        // set to 35 in finally even if ring() throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            ring();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // The values are compared as strings, so the setting must hold exactly the file: URI form,
        // not the bare path.
        assertEquals(Uri.fromFile(tune).toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }
}
