/*
 * Returns every row of the series table whose code equals the given prefix, each as a GeoPoint, so
 * a prefix with several rows gives them all. Each call opens the asset database and closes it
 * afterwards.
 */
package lookup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import data.GeoPoint;
import sparking.mobile.location.lions.llc.AssetDatabaseHelper;

/**
 * Finds a mobile number series (its first digits) in the "findmobilenumberlocation" asset
 * database, with the operator, state and the state's coordinates. Its table: series(code,
 * operator, icon, state, latitude, longitude).
 */
public class PhoneLookup {
    private final Context context;

    public PhoneLookup(Context context) {
        this.context = context;
    }

    /** A null prefix (no number searched yet) finds no series. */
    public List<GeoPoint> findByPrefix(String prefix) {
        List<GeoPoint> points = new ArrayList<>();
        // Returns early, before any database is opened.
        if (prefix == null) return points;
        SQLiteDatabase database = new AssetDatabaseHelper(context).openDatabase();
        // The prefix is bound as an argument and must match exactly, so "981" does not find
        // "9810".
        Cursor cursor = database.rawQuery("SELECT operator, icon, state, latitude, longitude FROM series WHERE code = ?", new String[]{prefix});
        while (cursor.moveToNext()) {
            points.add(new GeoPoint(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        database.close();
        return points;
    }
}
