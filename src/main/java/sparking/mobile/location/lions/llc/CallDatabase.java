/*
 * Keeps a private SQLite database named "callblocking" with two tables. One holds blocked names
 * and numbers keyed by an autoincrement rowid, and the other holds call log entries as name,
 * number and time text. The inner helper creates both tables the first time the database file is
 * opened at version 1. Callers must call open() before any insert, query or delete, because the
 * database field stays null until then; open() returns this so the call can be chained.
 */
package sparking.mobile.location.lions.llc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallDatabase {
	
	SQLiteDatabase database;
	Context context;
	CallBlockDbHelper dbHelper;
	
	//CALL BLOCK TABLE
	  private static final String CALLBLOCK_TABLE_NAME = "callblocktable";
	  String CALLBLOCK_TABLE_CREATE =  "create table callblocktable(rowid integer primary key autoincrement," +
	  		"personname text not null,mobilenumber text not null)";
	  String CALLLOG_TABLE_CREATE = "create table calllogtable(" +
		  		"contactname text not null,contactnumber text not null,time text not null)";

	  public static final String ROWID = "rowid";
	  public static final String PERSONNAME = "personname";
	  public static final String MOBILENUMBER = "mobilenumber";
	  
	  //CALL LOG TABLE
	  private static final String CALLLOG_TABLE_NAME = "calllogtable";
	  
	  public static final String CONTACTNAME = "contactname";
	  public static final String CONTACTNUMBER = "contactnumber";
	  public static final String TIME = "time";
	  
	public CallDatabase(Context context) {
		this.context = context;
		dbHelper = new CallBlockDbHelper(this.context);
	}

	/**
	 * onCreate runs only when the database file does not exist yet, so edits to the create
	 * statements do not reach a database that is already installed; onUpgrade leaves both tables
	 * as they are.
	 */
	class CallBlockDbHelper extends SQLiteOpenHelper {

		public CallBlockDbHelper(Context context) {
			super(context, "callblocking", null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(CALLBLOCK_TABLE_CREATE);
			System.out.println("databasetable created....");
			
			db.execSQL(CALLLOG_TABLE_CREATE);
			System.out.println("databasetable created....");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
	
	/**
	 * Deletes the row whose rowid equals rowId, passed as a bound argument rather than spliced
	 * into the SQL; a rowId that matches nothing deletes zero rows without error.
	 */
	void deleteCallBlock(String rowId)
	{
		database.delete(CALLBLOCK_TABLE_NAME, ROWID + "=?", new String[]{rowId});
		
		
	}
	
	Cursor queryCallBlocks()
	{
		// Returns a cursor over every block row with the columns rowid, personname and
		// mobilenumber, unfiltered and unsorted; the caller is responsible for closing it.
		return database.query(CALLBLOCK_TABLE_NAME, new String[]{ROWID,PERSONNAME,MOBILENUMBER}, null, null,null,null, null);
	}
	
	long insertCallBlock(String name,String number)
	{
		ContentValues values = new ContentValues();
		values.put(PERSONNAME, name);
		values.put(MOBILENUMBER, number);
		
		// Returns the new rowid, or -1 if the insert fails, for example when name or number is
		// null, which the not-null columns reject.
		return database.insert(CALLBLOCK_TABLE_NAME, null, values);
		
	}
	
long insertCallLog(String name,String number,String time)
	
	{
		ContentValues values = new ContentValues();
		values.put(CONTACTNAME, name);
		values.put(CONTACTNUMBER, number);
		values.put(TIME , time);
		
		
			// Also returns -1 on failure. This table has no key, so inserting the same entry twice
			// stores two rows.
			return database.insert(CALLLOG_TABLE_NAME, null, values);
		
	
	}
	
	
	
	CallDatabase open()
	{
		database=dbHelper.getWritableDatabase();
		return this;
	}
}
