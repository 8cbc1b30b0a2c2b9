/*
 * Shows the full-screen alarm for a location alarm that has triggered, using the AlarmRecord
 * passed in the "LocationAlarm" intent extra. onCreate finds the views first, then startAlarm
 * raises the alarm stream to its maximum, starts vibration if the record asks for it, and loops
 * the record's ringtone. It also fills the labels and sets the location field that the map
 * callback uses for its marker. The off button runs GotooffAlarm, which marks the record inactive
 * in LocationAlarmDatabase and refreshes the shared history list if it exists. It then stops sound
 * and vibration, closes the screen and starts LocationAlarmService.
 */
package sparking.mobile.location.lions.llc.locationalarm;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.res.LocationAlarmDatabase;
import model.AlarmRecord;
import model.LatLng2;

import java.io.IOException;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.services.LocationAlarmService;

public class LocationAlarmScreenActivity extends AppCompatActivity implements View.OnClickListener {
    private FirebaseAnalytics analytics;

    /**
     * Read from the intent in startAlarm and null when the extra is absent; GotooffAlarm then
     * skips the database update.
     */
    private AlarmRecord alarm;
    private Context context;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    private TextView btnOff;
    private TextView textName;
    private TextView textAddress;
    private TextView textLatitude;
    private TextView textLongitude;
    private SupportMapFragment mapFragment;


    /**
     * Copy of the alarm's coordinates, read by the latitude and longitude labels and by the
     * map-ready callback in initViews.
     */
    LatLng2 location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With touches outside ignored and back blocked below, the off button is the path in this
        // class that finishes the screen.
        setFinishOnTouchOutside(false);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // These flags wake the display, keep it on and show the window over the lock screen, so
        // the alarm is visible on a locked device.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_location_alarm_screen);
        // init analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // initViews has to run before startAlarm, because startAlarm writes to the text views that
        // initViews looks up.
        initViews();
        setOffButtonListener();
        startAlarm();
    }

    private void startAlarm() {
        this.alarm = (AlarmRecord) getIntent().getSerializableExtra("LocationAlarm");
        // Without the extra, no sound, vibration or labels are set up, and the screen stays open
        // with empty text.
        if (alarm == null) return;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the device-wide alarm stream volume to its maximum; flag 0 shows no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM),
                0);

        // Hardware volume keys adjust the alarm stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        location = new LatLng2(alarm.getLocation().getLatitude(), alarm.getLocation().getLongitude());

        textName.setText(Html.fromHtml("<b>Remind: </b>" + alarm.getRemind()));
        textAddress.setText(Html.fromHtml("<b>Address: </b>" + alarm.getAddress()));
        textLatitude.setText(Html.fromHtml("<b>Latitude : </b>" + location.getLatitude()));
        textLongitude.setText(Html.fromHtml("<b>Longitude : </b>" + location.getLongitude()));

        if (alarm.isVibrate()) {
            // Wait 0 ms, vibrate 1000 ms, pause 100 ms; repeat index 0 loops the whole pattern
            // until vibrator.cancel() in GotooffAlarm.
            long[] pattern = {0, 1000, 100};
            vibrator.vibrate(pattern, 0);
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

        try {
            // prepare() is synchronous, so start() can follow at once; a bad or unreadable URI
            // throws IOException, which is printed, leaving vibration and the screen running
            // without sound.
            mediaPlayer.setDataSource(this, Uri.parse(alarm.getRingtoneUri()));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();

            if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Back navigation is blocked while the alarm is ringing
    @Override
    public void onBackPressed() {
        return;
    }

    private void setOffButtonListener() {
        btnOff.setOnClickListener(this);
    }

    private void initViews() {
        context = this;
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.location_alarm_map);
        // Once the map is ready it drops a marker on the alarm's coordinates and zooms to level
        // 16.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                googleMap.addMarker(new MarkerOptions().position(latLng).title("Your Location"));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
            }
        });
        textName = findViewById(R.id.text_name);
        textAddress = findViewById(R.id.text_address);
        textLatitude = findViewById(R.id.text_lat);
        textLongitude = findViewById(R.id.text_lon);
        btnOff = findViewById(R.id.btn_off);
    }

    public void GotooffAlarm(View view) {
        if (alarm != null) {
            // Persists the inactive flag through updateAlarm so the stored record matches what the
            // user just dismissed.
            alarm.setActive(false);
            new LocationAlarmDatabase(getApplicationContext()).updateAlarm(alarm);
            // historyList is static and shared with LocationHistoryActivity. It is null until the
            // list screen is created; its adapter is only touched when one is set.
            if (LocationHistoryActivity.historyList != null && LocationHistoryActivity.historyList.getAdapter() != null)
                LocationHistoryActivity.historyList.getAdapter().notifyDataSetChanged();
        }

        if (mediaPlayer != null) {
            while (mediaPlayer.isPlaying()) mediaPlayer.stop();
        }

        if (vibrator != null) vibrator.cancel();

        // finish() only schedules the close, so the service start below still runs, using the
        // context field that initViews set to this activity.
        finish();
        Intent intent = new Intent(context, LocationAlarmService.class);
        startService(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_off) GotooffAlarm(v);
    }

}
