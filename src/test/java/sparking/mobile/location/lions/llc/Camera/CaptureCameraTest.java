/*
 * Robolectric tests drive the capture camera screen from a location fix through filter choice,
 * shutter and gallery, and check that the stamp corner setting outlives the activity. The setup
 * grants camera and location permissions, gives the PlacesGeocoder shadow a place for the test
 * coordinates and enables the network provider, so every test starts with a fix that resolves to a
 * city. Each test builds a fresh activity, feeds it a simulated location and idles the main looper
 * so that posted work has run before anything is asserted.
 */
package sparking.mobile.location.lions.llc.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import filter.FilterConfig;
import gallery.GalleryItem;
import sparking.mobile.location.lions.llc.PlacesGeocoder;
import sparking.mobile.location.lions.llc.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlacesGeocoder.class)
public class CaptureCameraTest {
    private Application app;

    @Before
    public void grantAndLocate() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // These coordinates must match the simulated fixes below (18.52, 73.85) for the city text
        // to read Pune.
        PlacesGeocoder.place(18.52, 73.85, "Pune", "MG Road, Pune");
        // The fixes below come from the network provider, so that provider is switched on here.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void shutterSavesAStampedPhotoThatTheGalleryLists() throws Exception {
        CaptureCameraActivity activity = Robolectric.buildActivity(CaptureCameraActivity.class).setup().get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling runs whatever the location update posted to the main thread before the city text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pune", ((TextView) activity.findViewById(R.id.locationofcity)).getText().toString());

        activity.findViewById(R.id.img_photo_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = activity.findViewById(R.id.recyclerView_effect);
        // Child 1 is the second tile of the effect strip; both its check mark and the camera
        // view's private filterConfig field are expected to point to the same entry,
        // FilterConfig.configs[1].
        strip.getChildAt(1).findViewById(R.id.img_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.img_filter_check).getVisibility());
        assertEquals(FilterConfig.configs[1],
                ReflectionHelpers.getField(activity.findViewById(R.id.view_of_camera), "filterConfig"));

        activity.findViewById(R.id.imageView1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture is looked for in a folder named by R.string.Folder_name under the public
        // Pictures directory.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.Folder_name)).listFiles();
        // Exactly one file shows that one shutter press writes one picture into that folder.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View capture = activity.findViewById(R.id.rl_capture_layout);
        // The saved picture is expected to be exactly as wide as the capture layout on screen.
        assertEquals(capture.getWidth(), photo.getWidth());
        // The camera hands over a grey picture; the white stamp text sits in the bottom right corner.
        int white = 0;
        // Scans the right half of the bottom quarter: for a 400 by 800 picture that is x from 200
        // to 399 and y from 600 to 799.
        for (int x = photo.getWidth() / 2; x < photo.getWidth(); x++) {
            for (int y = photo.getHeight() * 3 / 4; y < photo.getHeight(); y++) {
                // The low byte of an ARGB pixel is its blue channel; above 0xE0 (224) the pixel
                // counts as near white, which the grey camera picture stays below.
                if ((photo.getPixel(x, y) & 0xFF) > 0xE0) white++;
            }
        }
        // More than 20 bright pixels in that corner is taken as the stamp text being present.
        assertTrue(white > 20);

        activity.findViewById(R.id.circle_save_photo).performClick();
        // The save button starts the gallery screen, which is then built from that same intent, as
        // the user would reach it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        MyStampPhoto gallery = Robolectric.buildActivity(MyStampPhoto.class, next).setup().get();
        GridView grid = gallery.findViewById(R.id.photo_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // The gallery's only item must be the file the shutter just wrote, matched by absolute
        // path.
        assertEquals(saved[0].getAbsolutePath(), ((GalleryItem) grid.getAdapter().getItem(0)).getImage());
    }

    @Test
    public void aLocationGrantStartsTheStampAndClosingStopsItAndTheClock() {
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Location is denied while the screen starts, so the grant below reaches it only through
        // the permission callback.
        shadowOf(app).denyPermissions(location);
        ActivityController<CaptureCameraActivity> camera = Robolectric.buildActivity(CaptureCameraActivity.class).setup();
        shadowOf(app).grantPermissions(location);
        // Both entries of the results array are 0, which is PackageManager.PERMISSION_GRANTED, so
        // the callback sees both location permissions granted.
        camera.get().onRequestPermissionsResult(2, location, new int[]{0, 0});
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pune", ((TextView) camera.get().findViewById(R.id.locationofcity)).getText().toString());

        // A handle on the date view is kept before teardown so it can still be checked after the
        // activity is destroyed.
        TextView date = camera.get().findViewById(R.id.stampDate);
        camera.pause().stop().destroy();
        // After clearing the date, two seconds of main looper time pass; a clock still posting
        // updates would write the date back, so an empty text shows the clock stopped.
        date.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", date.getText().toString());
        // No listener left on the location manager shows that closing removed the location
        // updates.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void stampCornerIsKeptAfterReopening() {
        CaptureCameraActivity activity = Robolectric.buildActivity(CaptureCameraActivity.class).setup().get();
        // The settings button opens a dialog, and the latest dialog shown is taken as that one.
        activity.findViewById(R.id.setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.radioTopLeft).performClick();
        dialog.findViewById(R.id.ok).performClick();

        // A second, separate activity instance reads the stamp gravity, so the chosen corner must
        // be kept outside the first instance.
        CaptureCameraActivity reopened = Robolectric.buildActivity(CaptureCameraActivity.class).setup().get();
        assertEquals(Gravity.TOP | Gravity.LEFT, ((RelativeLayout) reopened.findViewById(R.id.stamp_layout)).getGravity());
    }
}
