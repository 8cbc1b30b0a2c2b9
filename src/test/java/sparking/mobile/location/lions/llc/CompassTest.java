/*
 * A Robolectric test feeds fake accelerometer and magnetometer readings to the compass screen and
 * checks the heading text it shows. Both sensors are added before the activity is built so they
 * are present when it starts.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    public void headingFollowsTheSensors() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sm);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadow.addSensor(accel);
        shadow.addSensor(magnet);
        Photo_Camera_CompassActivity activity = Robolectric.buildActivity(Photo_Camera_CompassActivity.class).setup().get();
        TextView heading = activity.findViewById(R.id.tv_heading);

        // Lying flat, magnetic north ahead of the top edge, then off to the right.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{0f, 0f, 9.81f}).build());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnet).setValues(new float[]{0f, 22f, -40f}).build());
        // Gravity on z only, with the field along +y, puts north straight ahead of the top edge, a
        // heading of 0.
        assertEquals("0° N", heading.getText().toString());
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnet).setValues(new float[]{22f, 0f, -40f}).build());
        // With the field along +x, north lies to the right, so the top edge faces west, a heading
        // of 270.
        assertEquals("270° W", heading.getText().toString());
    }
}
