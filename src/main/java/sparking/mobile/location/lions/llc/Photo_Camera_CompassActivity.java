/*
 * Registers for accelerometer and magnetic field readings while the screen is in front and keeps
 * the latest of each. Once both have arrived, every new reading works out the heading from the
 * rotation matrix, turns the compass image and updates the text.
 */
package sparking.mobile.location.lions.llc;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Compass screen opened from the GPS menu. The heading comes from the accelerometer and the
 * magnetic field sensor: the needle turns against it and the text shows degrees and direction.
 */
public class Photo_Camera_CompassActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Eight 45-degree sectors clockwise from north, indexed by the heading divided by 45 and
     * rounded.
     */
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * The heading needs both vectors, so nothing is shown until each sensor has reported once.
     */
    private boolean hasGravity, hasGeomagnetic;
    ImageView compassImage, backButton;
    TextView headingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_camera_compass);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        compassImage = findViewById(R.id.iv_compass);
        headingText = findViewById(R.id.tv_heading);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters both sensors at once, so no readings arrive while the screen is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the two vectors cannot give a matrix, and that
        // reading is skipped.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth is in radians from -pi to pi. Adding 360 before the modulo maps it to 0
            // to 359, so -90 becomes 270.
            int degrees = (Math.round((float) Math.toDegrees(orientation[0])) + 360) % 360;
            // Turned by the negative heading so the image's north keeps pointing to magnetic
            // north.
            compassImage.setRotation(-degrees);
            // Example: 350 / 45 is 7.78, which rounds to 8, and modulo 8 gives 0, so N; 100 / 45
            // rounds to 2, so E.
            headingText.setText(degrees + "° " + DIRECTIONS[Math.round(degrees / 45f) % 8]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
