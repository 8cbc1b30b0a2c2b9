/*
 * Serves canned contact rows to the code under test through the contacts authority. It answers
 * three kinds of query from the one static CONTACTS table and records every cursor it returns.
 * install() must run before the screen under test queries contacts, because it clears that record
 * and registers the provider under ContactsContract.AUTHORITY. Tests read opened afterwards to
 * check each cursor was closed, and may swap a CONTACTS row as long as they restore it.
 */
package sparking.mobile.location.lions.llc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a contacts provider holding two contacts, Asha (a known series) and Bruno. */
public class FakeContacts extends ContentProvider {
    /**
     * Each row holds id, display name and phone number; data queries match on index 0 and phone
     * lookups on index 2.
     */
    static final String[][] CONTACTS = {{"1", "Asha", "9810012345"}, {"2", "Bruno", "5550001111"}};

    /**
     * Static, so it outlives each query and a test can inspect every cursor after the screen has
     * finished loading.
     */
    static final List<Cursor> opened = new ArrayList<>();

    static void install() {
        opened.clear();
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        MatrixCursor cursor;
        // A phone lookup keeps only the digits of the last path segment and matches by suffix:
        // "+919810012345" becomes 919810012345, which ends with 9810012345, so the first contact's
        // name is returned.
        if (path.startsWith("/phone_lookup/")) {
            String digits = uri.getLastPathSegment().replaceAll("[^0-9]", "");
            cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            for (String[] c : CONTACTS) {
                if (digits.endsWith(c[2])) cursor.addRow(new Object[]{c[1]});
            }
        } else if (path.startsWith("/data/phones")) {
            cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] c : CONTACTS) {
                // The contact id is matched against the tail of the selection, so a selection
                // ending in "= 2" returns only the second contact's number.
                if (selection.endsWith("= " + c[0])) cursor.addRow(new Object[]{c[2]});
            }
        } else {
            // Any other path is answered as the contacts list: every row, each flagged as having a
            // phone number.
            cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] c : CONTACTS) cursor.addRow(new Object[]{c[0], c[1], "1"});
        }
        // Kept even though it is returned, so a test can later assert isClosed on it.
        opened.add(cursor);
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
