/*
 * Registers for GPS fixes on the first start command only, at most every 5 s or 10 m. It checks
 * each fix against every stored alarm. The first active alarm in database order whose point lies
 * within its range in metres opens the screen and stops the service. onDestroy then unregisters
 * the listener, so no later fix is handled.
 */
package sparking.mobile.location.lions.llc.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import app.res.LocationAlarmDatabase;
import model.AlarmRecord;

import sparking.mobile.location.lions.llc.locationalarm.LocationAlarmScreenActivity;

/**
 * Watches the location for the alarms that are switched on. When a fix falls inside an alarm's
 * range it opens LocationAlarmScreenActivity with that alarm and stops; the alarm screen starts
 * it again once the alarm is switched off.
 */
public class LocationAlarmService extends Service implements LocationListener {
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null manager marks the first start; later start commands skip registration, so updates
        // are never requested twice.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10f, this);
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no GPS: nothing can be watched.
                stopSelf();
            }
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Read again on every fix, so alarms added, edited or switched meanwhile are seen.
        for (AlarmRecord alarm : new LocationAlarmDatabase(this).getAllAlarms()) {
            // distanceBetween writes the metres into the first element; e.g. a fix 80 m from an
            // alarm whose range is 100 triggers it.
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    alarm.getLocation().getLatitude(), alarm.getLocation().getLongitude(), distance);
            if (alarm.isActive() && distance[0] <= alarm.getRange()) {
                Intent intent = new Intent(this, LocationAlarmScreenActivity.class);
                intent.putExtra("LocationAlarm", alarm);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Returning at once means only one alarm screen opens per fix, even when several
                // alarms are in range.
                stopSelf();
                return;
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // Guarded because the manager is set only by a start command.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
