/*
 * Stores location alarms in a SQLite table named LocationAlarmData, one row per AlarmRecord.
 * insertAlarm and the two update methods turn record fields into ContentValues, and getAllAlarms
 * rebuilds records from the rows, newest first. getLastAlarmId returns the highest Id, or 0 when
 * the table is empty. Booleans are written as Boolean values, which SQLite stores as 1 or 0, and
 * are read back by parsing the column text. An upgrade drops the table and recreates it, so
 * existing rows are lost.
 */
package app.res;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.AlarmRecord;
import model.LatLng2;

public class LocationAlarmDatabase extends SQLiteOpenHelper {

    public LocationAlarmDatabase(Context context) {
        super(context, "LocationAlarm", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Id is the first column, which getLastAlarmId relies on when it reads column 0;
        // AUTOINCREMENT ids start at 1.
        db.execSQL("CREATE TABLE LocationAlarmData(Id INTEGER PRIMARY KEY AUTOINCREMENT, Remind TEXT, Address TEXT, AlarmRingtoneName TEXT, Vibration BOOL, Latitude DOUBLE, longitude DOUBLE, Range INTEGER, AlarmRingtoneUri TEXT," +
                "isOnOff BOOL )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored alarms instead of migrating them, then rebuilds the empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS LocationAlarmData");
        onCreate(db);
    }

    public int getLastAlarmId() {
        // Sorting by Id descending with LIMIT 1 gives the newest row; since real ids start at 1, a
        // return of 0 means no rows exist.
        Cursor rawQuery = getWritableDatabase().rawQuery("SELECT * FROM LocationAlarmData ORDER BY Id DESC LIMIT 1;", null);
        if (rawQuery == null || !rawQuery.moveToFirst()) {
            return 0;
        }
        return rawQuery.getInt(0);
    }

    public void insertAlarm(AlarmRecord alarm) {
        LatLng2 location = alarm.getLocation();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Remind", alarm.getRemind());
        contentValues.put("Address", alarm.getAddress());
        contentValues.put("AlarmRingtoneName", alarm.getRingtoneName());
        contentValues.put("Vibration", Boolean.valueOf(alarm.isVibrate()));
        contentValues.put("Latitude", Double.valueOf(location.getLatitude()));
        contentValues.put("longitude", Double.valueOf(location.getLongitude()));
        contentValues.put("Range", Integer.valueOf(alarm.getRange()));
        contentValues.put("AlarmRingtoneUri", alarm.getRingtoneUri());
        contentValues.put("isOnOff", Boolean.valueOf(alarm.isActive()));
        writableDatabase.insert("LocationAlarmData", null, contentValues);
        // The connection is closed after the insert; later getWritableDatabase calls open it
        // again.
        writableDatabase.close();
    }

    /**
     * Matches the row by the id argument, not by alarm.getId(), and leaves isOnOff as it is.
     */
    public void updateAlarmById(AlarmRecord alarm, int id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Remind", alarm.getRemind());
        contentValues.put("Latitude", Double.valueOf(alarm.getLocation().getLatitude()));
        contentValues.put("longitude", Double.valueOf(alarm.getLocation().getLongitude()));
        contentValues.put("AlarmRingtoneName", alarm.getRingtoneName());
        // Writes the ringtone name to standard output on every edit.
        System.out.println("Edit Ringtone_Name:-" + alarm.getRingtoneName());
        contentValues.put("Address", alarm.getAddress());
        contentValues.put("Range", Integer.valueOf(alarm.getRange()));
        contentValues.put("AlarmRingtoneUri", alarm.getRingtoneUri());
        contentValues.put("Vibration", Boolean.valueOf(alarm.isVibrate()));
        writableDatabase.update("LocationAlarmData", contentValues, "Id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The lint suppression covers getColumnIndex possibly returning -1; every name read below is a
     * column in the table's schema.
     */
    @SuppressLint("Range")
    public ArrayList<AlarmRecord> getAllAlarms() {
        ArrayList<AlarmRecord> arrayList = new ArrayList<>();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("select * from LocationAlarmData ORDER BY Id DESC ", null);
        // On a new cursor, moveToNext moves to the first row; if the table is empty it returns
        // false and the list comes back empty.
        if (rawQuery != null && rawQuery.moveToNext()) {
            do {
                AlarmRecord alarm = new AlarmRecord();
                alarm.setId(rawQuery.getInt(rawQuery.getColumnIndex("Id")));
                alarm.setRemind(rawQuery.getString(rawQuery.getColumnIndex("Remind")));
                alarm.setAddress(rawQuery.getString(rawQuery.getColumnIndex("Address")));
                boolean isOn = true;
                // A Boolean stored as true comes back as "1" and gives true; any other integer
                // gives false.
                alarm.setVibrate(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("Vibration"))) == 1);
                alarm.setLocation(new LatLng2(rawQuery.getDouble(rawQuery.getColumnIndex("Latitude")), rawQuery.getDouble(rawQuery.getColumnIndex("longitude"))));
                alarm.setRange(rawQuery.getInt(rawQuery.getColumnIndex("Range")));
                alarm.setRingtone(rawQuery.getString(rawQuery.getColumnIndex("AlarmRingtoneName")), rawQuery.getString(rawQuery.getColumnIndex("AlarmRingtoneUri")));
                // isOnOff follows the same rule: only a stored 1 keeps isOn true, and any other
                // value sets it to false.
                if (Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("isOnOff"))) != 1) {
                    isOn = false;
                }
                alarm.setActive(isOn);
                arrayList.add(alarm);
            } while (rawQuery.moveToNext());
        }
        return arrayList;
    }

    public void deleteAlarm(int id_alarm) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Deleting an id that has no row changes nothing.
        writableDatabase.delete("LocationAlarmData", "Id = ?", new String[]{String.valueOf(id_alarm)});
        writableDatabase.close();
    }

    /**
     * Matches the row by alarm.getId(), writes isOnOff, and leaves Remind as it is, unlike
     * updateAlarmById.
     */
    public boolean updateAlarm(AlarmRecord alarm) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Address", alarm.getAddress());
        contentValues.put("AlarmRingtoneName", alarm.getRingtoneName());
        System.out.println("Update Ringtone_Name:-" + alarm.getRingtoneName());
        contentValues.put("Vibration", Boolean.valueOf(alarm.isVibrate()));
        LatLng2 location = alarm.getLocation();
        contentValues.put("Latitude", Double.valueOf(location.getLatitude()));
        contentValues.put("longitude", Double.valueOf(location.getLongitude()));
        contentValues.put("Range", Integer.valueOf(alarm.getRange()));
        contentValues.put("AlarmRingtoneUri", alarm.getRingtoneUri());
        contentValues.put("isOnOff", Boolean.valueOf(alarm.isActive()));
        if (writableDatabase.update("LocationAlarmData", contentValues, "Id = ?", new String[]{"" + alarm.getId()}) != -1) {
            return true;
        }
        return false;
    }
}
