/*
 * Checks the GPS menu screen. The compass tile starts the compass screen straight away. The stamp
 * tile first goes through Dexter's permission activity, and the camera capture screen starts only
 * after all five requested permissions are reported granted.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sparking.mobile.location.lions.llc.Camera.CaptureCameraActivity;

@RunWith(RobolectricTestRunner.class)
public class GpsMenuTest {

    @Test
    public void compassOpensAtOnceAndStampCameraAfterThePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Photo_Gps_Activity activity = Robolectric.buildActivity(Photo_Gps_Activity.class).setup().get();
        activity.findViewById(R.id.compass_lay).performClick();
        assertEquals(Photo_Camera_CompassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.stamp_lay).performClick();
        // Idling lets the permission request post the DexterActivity start, which is then read
        // from the application rather than from the menu activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asking = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asking).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // The stamp path must ask for exactly five permissions, so changing that request list
        // fails here.
        assertEquals(5, asked.length);
        // The grant is recorded in the shadow application as well as passed in the result array
        // below, so the permission state and the delivered result agree.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, granted);
        // Idle again so work posted by the result callback runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
