/*
 * Robolectric tests drive Photo_VoiceWidgetNavigationActivity through its search button,
 * microphone, add-widget button and home-screen widget, and check the intents each one starts.
 * Every test builds a fresh activity with open, and tests that press search first call goOnline so
 * that the network check passes. Started activities are read from the shadow's queue of started
 * intents, so each getNextStartedActivity call takes one intent in start order. The voice path is
 * checked end to end: the recognizer's result is fed back through receiveResult and must both fill
 * the text field and start the map link.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import sparking.mobile.location.lions.llc.sim.WidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class Photo_VoiceWidgetNavigationActivityTest {
    /**
     * The Robolectric application shared by all the helpers; Robolectric gives each test a fresh
     * one, so permissions and network state set in one test do not reach the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host reports no network with internet by default; the search button needs one. */
    private void goOnline() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to whatever network getActiveNetwork reports, so they
        // count only for code that asks about the active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private Activity open(Intent intent) {
        // setup runs create, start, resume and makes the window visible; a null intent leaves the
        // activity with a plain launch intent and no extras.
        return Robolectric.buildActivity(Photo_VoiceWidgetNavigationActivity.class, intent).setup().get();
    }

    private static void assertMapLinkFor(String place, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://maps.google.co.in/maps?q=" + place, intent.getDataString());
    }

    @Test
    public void typedPlaceOpensItsMapLink() {
        goOnline();
        Activity a = open(null);
        ((EditText) a.findViewById(R.id.edt_search_location)).setText("Delhi");
        a.findViewById(R.id.btn_search_location).performClick();
        // A null here, meaning nothing was started, would fail inside assertMapLinkFor as a
        // NullPointerException rather than as an assertion.
        assertMapLinkFor("Delhi", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyFieldAsksForALocation() {
        goOnline();
        Activity a = open(null);
        // The field is never filled, so the click sees empty text; the toast text is compared
        // exactly, case included.
        a.findViewById(R.id.btn_search_location).performClick();
        assertEquals("Please Enter Location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spokenPlaceFillsTheFieldAndOpensItsMapLink() {
        // The permission is granted before the activity exists, so the mic click starts the
        // recognizer as the first queued intent.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity a = open(null);
        a.findViewById(R.id.iv_mic).performClick();
        Intent recognize = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        // receiveResult hands RESULT_OK and this data to the activity's result callback for the
        // recognize request; the results list holds the single entry "Mumbai".
        shadowOf(a).receiveResult(recognize, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("Mumbai"))));
        assertEquals("Mumbai", ((EditText) a.findViewById(R.id.edt_search_location)).getText().toString());
        // This test never calls goOnline, so the map link is expected here without an
        // internet-capable network.
        assertMapLinkFor("Mumbai", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void addWidgetAsksTheLauncherToPinTheWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Without this flag the shadow reports pinning as unsupported and the pin request does
        // nothing.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        open(null).findViewById(R.id.btn_ad_widget).performClick();
        // Exactly one bound id for WidgetProvider shows that a single pin request reached the
        // manager.
        assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, WidgetProvider.class)).length);
    }

    @Test
    public void widgetOpensTheScreenForVoiceWhichStartsRecognition() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget binds a new id to WidgetProvider and inflates the given layout from the
        // provider's RemoteViews, so clicks on its views fire their pending intents.
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_voice_navigation);
        widgets.getViewFor(id).findViewById(R.id.widget_search_text).performClick();
        // The text area must open the screen without the "Voice" extra; widget clicks start
        // activities through the application, not an activity, hence shadowOf(app).
        assertNotEquals("Voice", shadowOf(app).getNextStartedActivity().getStringExtra("Live_Mobile_Location"));
        widgets.getViewFor(id).findViewById(R.id.widget_mic).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("Voice", started.getStringExtra("Live_Mobile_Location"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity a = open(started);
        // Runs work posted to the main looper during setup, before the queue is checked for the
        // recognizer intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(a).getNextStartedActivity().getAction());
    }
}
