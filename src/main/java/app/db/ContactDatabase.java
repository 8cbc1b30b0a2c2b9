/*
 * Keeps caller-screen settings per phone number in one SQLite table named contact and maps its
 * rows to and from ContactInfo objects. Writes go through insertContact or one of the two update
 * methods, and each of them sets the same eight columns. Reads go through getAllContacts and
 * hasContact. Rows are found by their contact_number text, not by contact_id, and nothing in the
 * schema makes that number unique, so callers can check hasContact before inserting to avoid
 * duplicate rows.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.ContactInfo;

public class ContactDatabase extends SQLiteOpenHelper {
    public ContactDatabase(Context context) {
        // This is version 1 of the database file, and raising this number makes SQLiteOpenHelper
        // call onUpgrade the next time the database is opened.
        super(context, "Live_Caller_Screen.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // contact_id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out,
        // and SQLite's loose typing lets the BLOB columns hold the strings written to them.
        db.execSQL("CREATE TABLE contact(contact_id INTEGER PRIMARY KEY," +
                "contact_photo VARCHAR,contact_name VARCHAR,contact_number VARCHAR,contact_theme VARCHAR," +
                "contact_accept_btn BLOB,contact_dismiss_btn BLOB,contact_true_false VARCHAR,contact_img_vid VARCHAR )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored contact and rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS contact");
        onCreate(db);
    }

    public void insertContact(String contact_photo, String contact_name, String contact_number,
                              String contact_theme, String contact_accept_btn, String contact_dismiss_btn,
                              String contact_true_false, int contact_img_vid) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("contact_photo", contact_photo);
        values.put("contact_name", contact_name);
        values.put("contact_number", contact_number);
        values.put("contact_theme", contact_theme);
        values.put("contact_accept_btn", contact_accept_btn);
        values.put("contact_dismiss_btn", contact_dismiss_btn);
        values.put("contact_true_false", contact_true_false);
        values.put("contact_img_vid", contact_img_vid);

        // The row id returned by insert is not checked, so the caller gets no signal if the row
        // was not written.
        db.insert("contact", null, values);

    }


    public ArrayList<ContactInfo> getAllContacts() {

        ArrayList<ContactInfo> listing = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor list = sqLiteDatabase.rawQuery("SELECT *FROM contact", null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (list.moveToFirst()) {
            do {
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setPhoto(list.getString(list.getColumnIndex("contact_photo")));
                contactInfo.setName(list.getString(list.getColumnIndex("contact_name")));
                contactInfo.setNumber(list.getString(list.getColumnIndex("contact_number")));
                contactInfo.setTheme(list.getString(list.getColumnIndex("contact_theme")));
                contactInfo.setAcceptBtn(list.getString(list.getColumnIndex("contact_accept_btn")));
                contactInfo.setDismissBtn(list.getString(list.getColumnIndex("contact_dismiss_btn")));
                contactInfo.setTrueFalse(list.getString(list.getColumnIndex("contact_true_false")));
                contactInfo.setImgVid(list.getInt(list.getColumnIndex("contact_img_vid")));
                listing.add(contactInfo);
            } while (list.moveToNext());
        }
        return listing;
    }

    public boolean hasContact(String contact_number) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =
                db.query("contact", new String[]{"contact_id", "contact_name", "contact_number", "contact_photo",
                                "contact_theme", "contact_accept_btn", "contact_dismiss_btn", "contact_true_false", "contact_img_vid"},
                        "contact_number=? ", new String[]{contact_number}, null, null, null);

        // Returns true when at least one row holds exactly this number text, so the same number
        // stored in a different format does not match.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            return true;
        } else
            return false;
    }

    public boolean updateContactValues(String contact_photo, String contact_name, String contact_number,
                                       String contact_theme, String contact_accept_btn, String contact_dismiss_btn,
                                       String contact_true_false, int contact_img_vid) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("contact_photo", contact_photo);
        cv.put("contact_name", contact_name);
        cv.put("contact_number", contact_number);
        cv.put("contact_theme", contact_theme);
        cv.put("contact_accept_btn", contact_accept_btn);
        cv.put("contact_dismiss_btn", contact_dismiss_btn);
        cv.put("contact_true_false", contact_true_false);
        cv.put("contact_img_vid", contact_img_vid);
        // Every row with this number is overwritten, and the method returns true even when no row
        // matched, such as for a number that was never inserted.
        db.update("contact", cv, "contact_number = ? ", new String[]{String.valueOf(contact_number)});
        return true;
    }


    public boolean updateContact(ContactInfo contactInfo) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("contact_photo", contactInfo.getPhoto());
        cv.put("contact_name", contactInfo.getName());
        cv.put("contact_number", contactInfo.getNumber());
        cv.put("contact_theme", contactInfo.getTheme());
        cv.put("contact_accept_btn", contactInfo.getAcceptBtn());
        cv.put("contact_dismiss_btn", contactInfo.getDismissBtn());
        cv.put("contact_true_false", contactInfo.getTrueFalse());
        cv.put("contact_img_vid", contactInfo.getImgVid());
        // Because the new number is also the lookup key, a changed number matches no row and
        // nothing is updated, yet true is still returned.
        db.update("contact", cv, "contact_number = ? ", new String[]{String.valueOf(contactInfo.getNumber())});
        return true;
    }

}
