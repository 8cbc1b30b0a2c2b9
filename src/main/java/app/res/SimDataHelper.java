/*
 * Reads the SIM card database file, opening a fresh read-only connection for each query. rows
 * opens the file, copies every column of every row as a string and closes it again; the public
 * methods turn those rows into CountryInfo, OperatorInfo or UssdCode. Countries come first, a
 * country's id leads to its operators, and an operator's name together with that id leads to its
 * codes.
 */
package app.res;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.ussd.UssdCode;
import models.CountryInfo;
import models.OperatorInfo;

/**
 * Reads the downloaded SIM card database, dataDir/databases/CardInformation.db: tables
 * Country(id, Countryname), NetworkName(NetworkId, CourtryId, NetworkName) and
 * Codes(ID, NetworkId, Codes, Functions), the names LocationUtils keeps for them.
 */
public class SimDataHelper {
    private final String path;

    public SimDataHelper(Context context) {
        // Only the path is worked out here; nothing is opened until a query runs.
        path = context.getApplicationInfo().dataDir + "/databases/CardInformation.db";
    }

    /** Runs one query on the file and returns its rows as text; the file is closed again. */
    private ArrayList<String[]> rows(String sql, String... args) {
        ArrayList<String[]> rows = new ArrayList<>();
        // Try-with-resources closes the cursor and then the database, even when reading throws.
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every column is read with getString, so numeric ids also come back as text.
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public ArrayList<CountryInfo> getCountries() {
        ArrayList<CountryInfo> countries = new ArrayList<>();
        for (String[] row : rows("SELECT Countryname FROM Country ORDER BY id")) {
            countries.add(new CountryInfo(row[0]));
        }
        return countries;
    }

    /** The id as text: the SIM screen hands it on as a string extra. */
    public String getCountryId(String countryName) {
        ArrayList<String[]> rows = rows("SELECT id FROM Country WHERE Countryname = ?", countryName);
        // Returns null when no country has that name; if names repeat, the first row wins.
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    public ArrayList<OperatorInfo> getOperators(String countryId) {
        ArrayList<OperatorInfo> operators = new ArrayList<>();
        for (String[] row : rows("SELECT NetworkName FROM NetworkName WHERE CourtryId = ? ORDER BY NetworkId",
                countryId)) {
            operators.add(new OperatorInfo(row[0]));
        }
        return operators;
    }

    public ArrayList<UssdCode> getNetworkDetails(String networkName, String countryId) {
        ArrayList<UssdCode> codes = new ArrayList<>();
        // The join matches the operator by name inside one country, so an operator with the same
        // name elsewhere does not mix in. Rows come back in Codes.ID order.
        for (String[] row : rows("SELECT Codes.Codes, Codes.Functions FROM Codes"
                + " JOIN NetworkName ON Codes.NetworkId = NetworkName.NetworkId"
                + " WHERE NetworkName.NetworkName = ? AND NetworkName.CourtryId = ? ORDER BY Codes.ID",
                networkName, countryId)) {
            codes.add(new UssdCode(row[0], row[1]));
        }
        return codes;
    }
}
