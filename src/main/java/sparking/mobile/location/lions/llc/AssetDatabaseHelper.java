/*
 * Ships a prebuilt SQLite database as an app asset and opens it from the app's private databases
 * directory. openDatabase looks for the file, calls copyDatabase to copy the asset there when the
 * file is missing, and then opens the copy read-write. The nested open helper is built in the
 * constructor with the same database name and version 1.
 */
package sparking.mobile.location.lions.llc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDatabaseHelper {

	Context context;
	static String databaseName = "findmobilenumberlocation";
	String databasePath;
	private DatabaseOpenHelper helper;

	public AssetDatabaseHelper(Context context) {

		databasePath = context.getApplicationInfo().dataDir + "/databases/";
		this.context = context;
		helper = new DatabaseOpenHelper(context);
	}

	private String buildDatabasePath() {
		return this.context.getApplicationInfo().dataDir + "/databases/"
				+ databaseName;
	}

	/**
	 * Streams the asset in 1024-byte chunks into dataDir/databases/ under the same name, creating
	 * that directory first if it is absent. A file already at that path is overwritten. Throws
	 * IOException if the asset cannot be opened or the output cannot be written.
	 */
	public void copyDatabase() throws IOException {

		InputStream myInput = context.getAssets().open(databaseName);
		String outputFileName = buildDatabasePath();
		File f = new File(this.context.getApplicationInfo().dataDir
				+ "/databases/");
		if (!f.exists()) {
			f.mkdir();
		}
		FileOutputStream myOutput = new FileOutputStream(outputFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset, which ends the loop; each chunk writes only the
		// length actually read, so a short final chunk adds no stale bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public SQLiteDatabase openDatabase() {
		File dbFile = context.getDatabasePath(databaseName);

		// The copy happens only when the file is missing, so an existing copy is never replaced.
		// If the copy fails, its partial file is removed and nothing is opened, so the next open
		// copies again.
		if (!dbFile.exists()) {

			try {
				copyDatabase();

			} catch (IOException e) {
				dbFile.delete();
				throw new SQLiteException(e.toString());
			}
		}

		// CREATE_IF_NECESSARY lets the open create an empty file if the copy is missing.
		// NO_LOCALIZED_COLLATORS skips the locale setup, so the copied file does not need an
		// android_metadata table.
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
				SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	private static class DatabaseOpenHelper extends SQLiteOpenHelper {

		Context context;

		public DatabaseOpenHelper(Context context) {
			super(context, databaseName, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			onCreate(db);
		}
	}
}
