/*
 * Fills the form from the Intent extras when editing and takes a place from
 * SelectLocationActivity's static fields each time it resumes. On save it builds an AlarmRecord,
 * inserts or updates it in LocationAlarmDatabase, starts LocationAlarmService and closes. A
 * latitude and longitude both 0 mean no place has been chosen, both in the picker's statics and in
 * the save check.
 */
package sparking.mobile.location.lions.llc.locationalarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import app.res.LocationAlarmDatabase;
import model.AlarmRecord;
import model.LatLng2;

import sparking.mobile.location.lions.llc.R;
import sparking.mobile.location.lions.llc.services.LocationAlarmService;

/**
 * Adds a location alarm, or edits the one whose extras LocationHistoryActivity sends
 * ("update_record" and the alarm's fields). The place comes from SelectLocationActivity's statics;
 * the ringtone is one of the app's raw tones, kept by name.
 */
public class AddLocationActivity extends AppCompatActivity {
    private EditText nameInput;
    private EditText rangeInput;
    private TextView addressText;
    private Spinner ringtoneSpinner;
    private CheckBox vibrationBox;
    /**
     * Tone names from the string array; the spinner position indexes this array, and each name is
     * also used as a raw resource name.
     */
    private String[] ringtones;

    /**
     * True when editing; alarmId then picks the row to update instead of inserting a new one.
     */
    private boolean updateRecord;
    private int alarmId;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);

        nameInput = findViewById(R.id.edit_name);
        rangeInput = findViewById(R.id.edit_range);
        addressText = findViewById(R.id.text_address);
        ringtoneSpinner = findViewById(R.id.spinner_ringtone);
        vibrationBox = findViewById(R.id.cb_vibration);
        ringtones = getResources().getStringArray(R.array.location_alarm_ringtones);
        ringtoneSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ringtones));

        // The picker's statics outlive it: a place picked for an earlier alarm must not carry over.
        SelectLocationActivity.selectedLatitude = 0;
        SelectLocationActivity.selectedLongitude = 0;
        SelectLocationActivity.selectedAddress = null;

        Intent intent = getIntent();
        // Without update_record the form starts empty and saving inserts a new alarm.
        updateRecord = intent.getBooleanExtra("update_record", false);
        if (updateRecord) {
            alarmId = intent.getIntExtra("id", 0);
            nameInput.setText(intent.getStringExtra("name"));
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
            address = intent.getStringExtra("address");
            addressText.setText(address);
            rangeInput.setText(String.valueOf(intent.getIntExtra("range", 0)));
            // indexOf gives -1 for a tone name not in the array, and Math.max turns that into the
            // first tone.
            ringtoneSpinner.setSelection(Math.max(0, Arrays.asList(ringtones).indexOf(intent.getStringExtra("ringtone"))));
            // The extra key is spelled vibrtiion and must match the key the sender uses.
            vibrationBox.setChecked(intent.getBooleanExtra("vibrtiion", false));
        }

        findViewById(R.id.btn_select_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns no result; onResume reads its statics instead.
                startActivity(new Intent(AddLocationActivity.this, SelectLocationActivity.class));
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAlarm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the picker: its statics hold the chosen place.
        if (SelectLocationActivity.selectedLatitude != 0 || SelectLocationActivity.selectedLongitude != 0) {
            latitude = SelectLocationActivity.selectedLatitude;
            longitude = SelectLocationActivity.selectedLongitude;
            address = SelectLocationActivity.selectedAddress;
            addressText.setText(address);
        }
    }

    private void saveAlarm() {
        String name = nameInput.getText().toString().trim();
        String range = rangeInput.getText().toString().trim();
        // A place at exactly 0, 0 counts as not selected.
        if (name.isEmpty() || range.isEmpty() || (latitude == 0 && longitude == 0)) {
            Toast.makeText(this, "Please enter a name, a range and select a location", Toast.LENGTH_SHORT).show();
            return;
        }
        String ringtone = ringtones[ringtoneSpinner.getSelectedItemPosition()];
        AlarmRecord alarm = new AlarmRecord();
        alarm.setRemind(name);
        alarm.setAddress(address);
        alarm.setLocation(new LatLng2(latitude, longitude));
        // Integer.parseInt needs the range text to be a whole number.
        alarm.setRange(Integer.parseInt(range));
        // The tone is kept both by name and as an android.resource URI pointing to raw/<name> in
        // this package.
        alarm.setRingtone(ringtone, "android.resource://" + getPackageName() + "/raw/" + ringtone);
        alarm.setVibrate(vibrationBox.isChecked());
        alarm.setActive(true);

        LocationAlarmDatabase database = new LocationAlarmDatabase(this);
        if (updateRecord) {
            // Editing writes over the row with alarmId, and a new alarm is inserted.
            database.updateAlarmById(alarm, alarmId);
        } else {
            database.insertAlarm(alarm);
            alarm.setId(database.getLastAlarmId());
        }
        // The service reads the alarms again on every fix; starting it makes sure it runs.
        startService(new Intent(this, LocationAlarmService.class));
        finish();
    }
}
