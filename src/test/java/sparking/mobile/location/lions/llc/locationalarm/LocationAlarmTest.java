/*
 * Robolectric tests for the location alarm feature: the history list, the add and edit screen, the
 * map picker, LocationAlarmService and the ringing screen. Alarms are either saved directly with
 * saveOffice or added through the screens, and the service is started with fixWithServiceRunning,
 * which feeds it one GPS fix and returns the activity it opened, or null. A fake geocoder answers
 * every search with one fixed address at LAT, LON, so any searched place lands on the alarm's
 * position. Because the history list reloads from the database on resume, tests call pause then
 * resume before reading rows, and row lays the RecyclerView out by hand so its children exist.
 */
package sparking.mobile.location.lions.llc.locationalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.rmswitch.RMSwitch;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import app.location.LocationPrefs;
import app.location.LocationUtils;
import app.res.LocationAlarmDatabase;
import model.AlarmRecord;
import model.LatLng2;
import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.services.LocationAlarmService;

/**
 * Installs GeocoderFeed for every test in the class, replacing the platform geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationAlarmTest.GeocoderFeed.class)
public class LocationAlarmTest {
    /**
     * Both the geocoder's answer and saveOffice's position; 0.0009 degrees of latitude is about
     * 0.0009 × 111 km ≈ 100 m and 0.045 is about 5 km.
     */
    static final double LAT = 19.0660, LON = 72.8690;

    /** The host's geocoder: answers every search and reverse look-up with one address. */
    @Implements(Geocoder.class)
    public static class GeocoderFeed {
        /**
         * Builds a fresh single-item list on each call, so no test shares an Address instance.
         */
        static List<Address> answer() {
            Address a = new Address(Locale.US);
            a.setLatitude(LAT);
            a.setLongitude(LON);
            a.setAddressLine(0, "Bandra Kurla Complex, Mumbai");
            return Collections.singletonList(a);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return answer();
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            return answer();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by setUp, the service helper and the picker tests; its shadow records listeners and
     * delivers simulated fixes to them.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() {
        // Permissions and both providers are set before any screen or service is built, so their
        // location requests are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The media player shadow needs media info for every data source or preparing fails; here
        // each source reports 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // Stamps the fix with the current time.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Writes one active alarm named Office at LAT, LON straight into the database, with the
     * packaged "warning" raw sound as ringtone; the range is in metres, shown later as "Range: 500
     * m".
     */
    private void saveOffice(int range, boolean vibrate) {
        AlarmRecord alarm = new AlarmRecord();
        alarm.setRemind("Office");
        alarm.setAddress("Bandra Kurla Complex, Mumbai");
        alarm.setLocation(new LatLng2(LAT, LON));
        alarm.setRange(range);
        alarm.setRingtone("warning", "android.resource://" + app.getPackageName() + "/raw/warning");
        alarm.setVibrate(vibrate);
        alarm.setActive(true);
        new LocationAlarmDatabase(app).insertAlarm(alarm);
    }

    /**
     * A RecyclerView creates no children until measured and laid out; 1080 × 1920 exactly leaves
     * room for the first row, which holds the newest alarm.
     */
    private static View row(ActivityController<LocationHistoryActivity> history) {
        RecyclerView list = history.get().findViewById(R.id.rv_history);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Starts the service as the app does and feeds it one GPS fix; returns what it opened. */
    private Intent fixWithServiceRunning(double lat, double lon) {
        // Creates the service, then calls onStartCommand with flags 0 and start id 1, as a
        // startService call would.
        Robolectric.buildService(LocationAlarmService.class).create().startCommand(0, 1);
        // simulateLocation reaches every listener registered for the GPS provider, which includes
        // the service.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, lat, lon));
        idle();
        // Null when the fix started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void addingAnAlarmAtASearchedPlaceListsIt() {
        ActivityController<LocationHistoryActivity> history = Robolectric.buildActivity(LocationHistoryActivity.class).setup();
        // The empty database shows the no-data text before anything is added.
        assertEquals(View.VISIBLE, history.get().findViewById(R.id.text_no_data).getVisibility());
        history.get().findViewById(R.id.img_add).performClick();
        // The add screen is built from the intent the history list started, so it gets the same
        // extras.
        ActivityController<AddLocationActivity> add = Robolectric.buildActivity(AddLocationActivity.class, shadowOf(history.get()).getNextStartedActivity()).setup();

        add.get().findViewById(R.id.btn_select_location).performClick();
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, shadowOf(add.get()).getNextStartedActivity()).setup().get();
        // Paused while the picker is on top, and resumed once the picker has finished, as on a
        // real back stack.
        add.pause();
        // A network fix at 19.0, 72.8 goes to the picker first; the search below then moves it to
        // the geocoder's answer.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 19.0, 72.8));
        idle();
        ((SearchView) select.findViewById(R.id.idSearchView)).setQuery("BKC Mumbai", true);
        select.findViewById(R.id.btn_select_location).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // String.valueOf(19.0660) gives "19.066", the latitude the confirm dialog must show.
        assertEquals(String.valueOf(LAT), ((TextView) confirm.findViewById(R.id.text_latitude)).getText().toString());
        confirm.findViewById(R.id.btn_proceed).performClick();
        assertTrue(select.isFinishing());

        add.resume();
        ((EditText) add.get().findViewById(R.id.edit_name)).setText("Office");
        ((EditText) add.get().findViewById(R.id.edit_range)).setText("500");
        add.get().findViewById(R.id.btn_save).performClick();
        assertTrue(add.get().isFinishing());
        // Saving an alarm starts LocationAlarmService.
        assertEquals(LocationAlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The list shows the new alarm only after it reloads on resume.
        history.pause().resume();
        View row = row(history);
        assertEquals(View.GONE, history.get().findViewById(R.id.text_no_data).getVisibility());
        assertEquals("Remind: Office", text(row, R.id.text_remind));
        assertEquals("Address: Bandra Kurla Complex, Mumbai", text(row, R.id.text_address));
        assertEquals("Range: 500 m", text(row, R.id.text_range));
        assertTrue(((RMSwitch) row.findViewById(R.id.switch_on_off)).isChecked());
    }

    @Test
    public void aFixInsideTheRangeRingsUntilOff() {
        saveOffice(500, true);
        // The history list is built first so the ringing screen finds it in place.
        ActivityController<LocationHistoryActivity> history = Robolectric.buildActivity(LocationHistoryActivity.class).setup();
        Intent opened = fixWithServiceRunning(LAT + 0.0009, LON); // about 100 m north

        assertEquals(LocationAlarmScreenActivity.class.getName(), opened.getComponent().getClassName());
        LocationAlarmScreenActivity screen = Robolectric.buildActivity(LocationAlarmScreenActivity.class, opened).setup().get();
        // Lets the ringing screen finish starting playback and vibration before they are checked.
        idle();
        assertEquals("Remind: Office", ((TextView) screen.findViewById(R.id.text_name)).getText().toString());
        assertEquals("Address: Bandra Kurla Complex, Mumbai", ((TextView) screen.findViewById(R.id.text_address)).getText().toString());
        // Reads the private field mediaPlayer by name, so renaming that field breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertTrue(player.isPlaying());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        screen.findViewById(R.id.btn_off).performClick();
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(screen.isFinishing());
        history.pause().resume();
        // Off also turns the alarm inactive, which the reloaded list shows as an unchecked switch.
        assertFalse(((RMSwitch) row(history).findViewById(R.id.switch_on_off)).isChecked());
    }

    @Test
    public void offWorksWhenTheListWasNeverOpened() {
        LocationHistoryActivity.historyList = null; // as in a process where the list was never created
        saveOffice(500, true);
        LocationAlarmScreenActivity screen = Robolectric.buildActivity(LocationAlarmScreenActivity.class, fixWithServiceRunning(LAT, LON)).setup().get();
        idle();
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        screen.findViewById(R.id.btn_off).performClick();
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(screen.isFinishing());
        // Off starts LocationAlarmService again even though no list was ever built.
        assertEquals(LocationAlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anAlarmSwitchedOffFromTheListStaysOff() {
        saveOffice(500, false);
        ActivityController<LocationHistoryActivity> history = Robolectric.buildActivity(LocationHistoryActivity.class).setup();
        // The click turns the switch off, and that state must be saved so that it survives the
        // reload.
        row(history).findViewById(R.id.switch_on_off).performClick();

        history.pause().resume();
        assertFalse(((RMSwitch) row(history).findViewById(R.id.switch_on_off)).isChecked());
        // An inactive alarm opens no screen even with a fix exactly at its position.
        assertNull(fixWithServiceRunning(LAT, LON));
    }

    @Test
    public void theAlarmTurnsUpTheAlarmStreamNotTheMusic() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Both streams start at volume 1; flag 0 means no volume UI is shown.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        saveOffice(500, false);
        Robolectric.buildActivity(LocationAlarmScreenActivity.class, fixWithServiceRunning(LAT, LON)).setup();
        // After setup the alarm stream is at its maximum while the music stream is still 1.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aRecycledRowChangesOnlyItsOwnAlarm() {
        saveOffice(700, false);
        saveOffice(600, false);
        saveOffice(500, true); // the newest heads the list
        ActivityController<LocationHistoryActivity> history = Robolectric.buildActivity(LocationHistoryActivity.class).setup();
        RecyclerView list = history.get().findViewById(R.id.rv_history);
        list.setItemViewCacheSize(0); // a row scrolled away goes to the pool, as on a long list
        // A list only 1 px high lays out one row at a time, so each scrollBy of one row height
        // moves to the next alarm and reuses the same holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1);
        int height = list.getChildAt(0).getHeight();
        list.scrollBy(0, height);
        list.scrollBy(0, height); // the first row's holder now shows the third alarm
        // Adapter position 2 is the oldest alarm, the 700 m one, now shown by the first row's
        // recycled holder.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_on_off).performClick();

        List<AlarmRecord> alarms = new LocationAlarmDatabase(app).getAllAlarms();
        // getAllAlarms uses the same newest-first order, so index 0 is the 500 m vibrating alarm
        // and must be unchanged, and index 2 is the clicked one.
        assertTrue(alarms.get(0).isVibrate());
        assertTrue(alarms.get(0).isActive());
        assertFalse(alarms.get(2).isActive());
    }

    @Test
    public void theClosedPickerGetsNoMoreFixes() {
        // Runs the picker through its whole lifecycle up to destroy; no listener may stay
        // registered on the network provider.
        Robolectric.buildActivity(SelectLocationActivity.class).setup().pause().stop().destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void aFixFarAwayOpensNothing() {
        saveOffice(500, false);
        // About 5 km is far outside the 500 m range, so the service opens nothing.
        assertNull(fixWithServiceRunning(LAT + 0.045, LON)); // about 5 km north
    }

    @Test
    public void editingChangesTheRange() {
        saveOffice(500, false);
        ActivityController<LocationHistoryActivity> history = Robolectric.buildActivity(LocationHistoryActivity.class).setup();
        row(history).findViewById(R.id.img_edit).performClick();
        // The edit button starts AddLocationActivity for that alarm, with its name already filled
        // in.
        AddLocationActivity edit = Robolectric.buildActivity(AddLocationActivity.class, shadowOf(history.get()).getNextStartedActivity()).setup().get();
        assertEquals("Office", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_range)).setText("800");
        edit.findViewById(R.id.btn_save).performClick();

        history.pause().resume();
        View row = row(history);
        assertEquals("Range: 800 m", text(row, R.id.text_range));
        assertEquals("Remind: Office", text(row, R.id.text_remind));
        // Editing updates the record in place: still one alarm, now with the new range.
        assertEquals(1, new LocationAlarmDatabase(app).getAllAlarms().size());
    }

    @Test
    public void deletingTheLastAlarmShowsTheNoDataText() {
        saveOffice(500, false);
        // A store install with the banner on: the banner slot stays empty and the list goes on.
        LocationUtils.saveBoolean("DOWNLOAD_STORE", true, app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network internet capability so the banner path runs while online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // The banner flag is stored as the string "true", not as a boolean.
        LocationPrefs.saveBanner7Flag(app, "true");
        ActivityController<LocationHistoryActivity> history = Robolectric.buildActivity(LocationHistoryActivity.class).setup();
        idle();
        // The history screen has read the banner flag into LocationUtils.bannerEnabled, so the
        // empty banner slot is really exercised.
        assertEquals("true", LocationUtils.bannerEnabled);
        row(history).findViewById(R.id.img_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the last alarm brings back the no-data text, and the database is empty.
        assertEquals(View.VISIBLE, history.get().findViewById(R.id.text_no_data).getVisibility());
        assertTrue(new LocationAlarmDatabase(app).getAllAlarms().isEmpty());
    }
}
