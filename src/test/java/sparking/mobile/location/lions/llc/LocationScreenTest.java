/*
 * Checks the live location screen against fixes simulated through Robolectric's location manager,
 * with PlacesGeocoder shadowing address lookup so each coordinate pair resolves to the address
 * registered for it. Every test grants coarse and fine location first and keeps the shadow
 * location manager, which it uses to enable providers, push fixes and inspect listeners. The tests
 * cover updating coordinates and address per fix, opening the map at the last fix, closing the
 * wait dialog when no address is found, removing listeners on destroy, and the settings prompt
 * when GPS is off.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class LocationScreenTest {
    private Application app;
    private ShadowLocationManager locations;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a network-provider fix stamped with the current wall-clock and elapsed-realtime
     * times, so it is fresh when delivered.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void eachFixShowsItsCoordinatesAndAddressAndTheMapGetsTheLast() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Registers an address for each pair the test will simulate; the screen should show the
        // second value as its address line.
        PlacesGeocoder.place(18.52, 73.85, "Pune", "MG Road, Pune");
        PlacesGeocoder.place(19.07, 72.88, "Mumbai", "Marine Drive, Mumbai");
        Photo_LocationActivity activity = Robolectric.buildActivity(Photo_LocationActivity.class).setup().get();
        TextView latitude = activity.findViewById(R.id.live_show_latitude);
        TextView address = activity.findViewById(R.id.live_txtAddress);

        locations.simulateLocation(fix(18.52, 73.85));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18.52", latitude.getText().toString());
        assertEquals("MG Road, Pune", address.getText().toString());

        // The clock moves seven seconds between the two fixes, so the second fix arrives well
        // after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        locations.simulateLocation(fix(19.07, 72.88));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("19.07", latitude.getText().toString());
        assertEquals("72.88", ((TextView) activity.findViewById(R.id.live_show_longitude)).getText().toString());
        assertEquals("Marine Drive, Mumbai", address.getText().toString());

        // The map button must use the last fix shown, 19.07 and 72.88, not the first.
        activity.findViewById(R.id.live_btn_show_on_map).performClick();
        assertEquals("http://maps.google.com/maps?q=loc:19.07,72.88", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFixWithNoAddressClosesTheWaitAndLeavingStopsTheUpdates() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<Photo_LocationActivity> screen = Robolectric.buildActivity(Photo_LocationActivity.class).setup();
        // No address is registered for this pair, so the lookup finds nothing, yet the wait dialog
        // must still be dismissed.
        locations.simulateLocation(fix(10.5, 20.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Running the full pause, stop and destroy sequence must leave no location update listener
        // registered.
        screen.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void gpsOffAsksAndYesOpensLocationSettings() {
        // With GPS off the screen asks during setup, so the latest dialog is that prompt.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Photo_LocationActivity activity = Robolectric.buildActivity(Photo_LocationActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());
    }
}
