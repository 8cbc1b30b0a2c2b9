/*
 * Copies a database file bundled in the app's assets into the app's database directory and opens
 * it by path. The constructor stores that directory in the static databasePath, which the file
 * check, the copy and openDatabase all build their paths from. createDatabase has to run before
 * openDatabase so the file on disk holds the asset's contents. close releases both the handle
 * opened by path and the helper's own connection. onCreate and onUpgrade are empty because the
 * schema comes from the copied file.
 */
package app.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDatabaseHelper extends SQLiteOpenHelper {
    private static String databaseFileName = "call";
    private static String databasePath = "";
    private static String logTag = "DataBaseHelper";
    private SQLiteDatabase database;
    private final Context context;

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AssetDatabaseHelper(Context context) {
        super(context, databaseFileName, null, 1);
        // Static, so every instance shares the last path computed; getParent plus "/" gives the
        // directory that the file name is appended to.
        databasePath = context.getDatabasePath(databaseFileName).getParent() + "/";
        this.context = context;
    }

    private boolean checkDatabaseExists() {
        return new File(databasePath + databaseFileName).exists();
    }

    public void createDatabase() throws IOException {
        // When the file is missing, opening and closing through the helper creates the database
        // directory and an empty file, so the FileOutputStream in the copy has a path to write to.
        if (!checkDatabaseExists()) {
            getReadableDatabase();
            close();
        }
        // The bundled asset database is copied over the local file every time.
        try {
            copyDatabaseFromAssets();
            Log.e(logTag, "createDatabase database created");
        } catch (IOException ioe) {
            // An IOException from the copy is rethrown as an Error, so callers' IOException
            // handlers do not catch it.
            throw new Error("ErrorCopyingDataBase");
        }
    }

    @SuppressLint("WrongConstant")
    public boolean openDatabase() throws SQLException {
        // Opens by full path, separate from the helper's own connection, and keeps the handle in
        // database for close.
        this.database = SQLiteDatabase.openDatabase(databasePath + databaseFileName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return this.database != null;
    }

    @Override
    public void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = this.context.getAssets().open(databaseFileName);
        FileOutputStream myOutput = new FileOutputStream(databasePath + databaseFileName);
        // Copies in chunks of up to 63 bytes; read returns -1 at end of stream, which ends the
        // loop.
        byte[] buffer = new byte[63];
        while (true) {
            int length = myInput.read(buffer);
            if (length <= 0) {
                myOutput.flush();
                myOutput.close();
                myInput.close();
                return;
            }
            myOutput.write(buffer, 0, length);
        }
    }
}
