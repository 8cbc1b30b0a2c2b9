/*
 * Wraps the dialing-code asset database. Every lookup opens a readable database, runs one query on
 * the codes table filtered by kind, and closes both the cursor and the database before it returns.
 * Name lookups ignore case, code lookups match exactly, and each one returns every matching row as
 * a DialingCode.
 */
package app.res;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.DialingCode;

/**
 * The dialing codes of the "call" asset database: ISD codes by country, STD codes by city, and
 * mobile number series with their operator, state and operator icon. Building one copies the
 * asset into place. Its one table: codes(kind "country", "city" or "series", name, code, operator,
 * icon), name being the country, the city or the series' state.
 */
public class CodeDatabase extends AssetDatabaseHelper {

    public CodeDatabase(Context context) {
        super(context);
        try {
            createDatabase();
        } catch (IOException e) {
        }
    }

    public String[] getCountryNames() {
        return names("country");
    }

    public List<DialingCode> findCountryCodes(String countryName) {
        // COLLATE NOCASE lets "france" find "France".
        return find("country", "name = ? COLLATE NOCASE", countryName);
    }

    public List<DialingCode> findCountriesByCode(String code) {
        return find("country", "code = ?", code);
    }

    public String[] getCityNames() {
        return names("city");
    }

    public List<DialingCode> findCityCodes(String cityName) {
        return find("city", "name = ? COLLATE NOCASE", cityName);
    }

    public List<DialingCode> findCitiesByCode(String code) {
        return find("city", "code = ?", code);
    }

    /** The operator and state of a mobile number series, e.g. "9810". */
    public List<DialingCode> findByCode(String series) {
        return find("series", "code = ?", series);
    }

    private String[] names(String kind) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM codes WHERE kind = ? ORDER BY name", new String[]{kind});
        // The array is sized from the row count before reading, so it holds exactly one name per
        // row, in name order.
        String[] names = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            names[i] = cursor.getString(0);
        }
        cursor.close();
        close();
        return names;
    }

    private List<DialingCode> find(String kind, String where, String value) {
        List<DialingCode> codes = new ArrayList<>();
        // Only fixed clauses from this class are joined into the SQL; the lookup value is always
        // bound as an argument.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, code, operator, icon FROM codes WHERE kind = ? AND " + where,
                new String[]{kind, value});
        while (cursor.moveToNext()) {
            // The code column is read as an int, so leading zeros do not survive.
            codes.add(new DialingCode(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        // Because it closes after each query, every call opens the database again.
        close();
        return codes;
    }
}
