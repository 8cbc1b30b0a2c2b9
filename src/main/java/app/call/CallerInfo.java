package app.call;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.io.InputStream;

import sparking.mobile.location.lions.llc.App;

/** Presentation data about a phone call. */
public class CallerInfo {

    /**
     * Presentation starts HIDDEN and moves forward only as each constructor step succeeds. A
     * failure keeps the last level reached, and bindCaller chooses its layout from that level.
     */
    public Presentation presentation = Presentation.HIDDEN;
    public String number = null;
    public String name = null;
    public String company = null;
    public String title = null;
    public Bitmap photo = null;
    private Context context;

/** Builds presentation info out of a phone number. */

    public CallerInfo(String phoneNumber) {
        context = App.getAppContext();
        try {
            // Order matters: parseNumber throws for a hidden number before any contact query runs,
            // so presentation stays HIDDEN and number stays null.
            parseNumber(phoneNumber);
            presentation = Presentation.JUST_PHONE;
            // Only reached once the number is accepted. A lookup that throws, for example when no
            // contact matches, leaves presentation at JUST_PHONE.
            lookupContact(phoneNumber);
            presentation = Presentation.FULL;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /** Queries contact info based on a given phone number. */
    private void lookupContact(String phoneNumber) {

        // Lookup contacts with this number
        ContentResolver contentResolver = context.getContentResolver();
        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = contentResolver.query(lookupUri, null, null, null, null);
        // Only the first matching contact is used for the name and the id.
        cursor.moveToFirst();

        // Get names using the first one
        String id = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID));
        name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));

        // Clean up our initial cursor
        cursor.close();

        // Look up the company and the title
        Cursor companyCursor = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{id, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}, null);
        // Company and title are set only when the contact has an organization row; otherwise both
        // stay null.
        if (companyCursor.moveToFirst()) {
            company = companyCursor.getString(companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
            title = companyCursor.getString(companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
        }

        // Clean up our company cursor
        companyCursor.close();

        // Look up the photo for a contact
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        // Open a file stream to retrieve the data
        try {
            // Any failure opening or decoding the photo leaves photo null, and the lookup still
            // counts as complete.
            AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(photoUri, "r");
            InputStream inputStream = fileDescriptor.createInputStream();
            photo = BitmapFactory.decodeStream(inputStream);
        } catch (Exception exception) {
            photo = null;
        }
    }

    /** Formats the given phone number, throwing if the number is hidden. */
    private void parseNumber(String phoneNumber) throws Exception {

        // If the phone number is not numeric, then it is hidden
        long testLong = -1;
        try {
            testLong = Long.parseLong(phoneNumber);
        } catch (Exception ignore) {
        }
        // Null, empty, non-numeric or negative input leaves testLong below zero and is treated as
        // hidden. For example "5551234" passes and "555-1234" throws. Digit strings too long for a
        // long also fail.
        if (testLong < 0) throw new Exception("Hidden number");
        // Formats with US rules. When formatNumber returns null, the raw digits are kept.
        number = PhoneNumberUtils.formatNumber(phoneNumber, "US");
        if (number == null) number = phoneNumber;
    }


    enum Presentation {
        HIDDEN,
        JUST_PHONE,
        FULL,
    }
}
