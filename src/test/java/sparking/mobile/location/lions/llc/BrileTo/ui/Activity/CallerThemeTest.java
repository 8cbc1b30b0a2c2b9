/*
 * Covers applying caller themes from SetGifActivity, SetImageActivity and SetVideoActivity: as the
 * default, read back by PreviewActivity and the theme preferences, and for contacts picked in
 * ContactPicker, stored as rows in ContactDatabase. Contacts serves two people under the
 * com.android.contacts authority; setForContact drives the picker from button to result and is
 * also used by BrileToActivityTest. pickPair chooses an accept and decline button pair. The last
 * test checks that RoundLetterView asks to be redrawn when its colours change.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.db.ContactDatabase;
import model.ContactInfo;
import sparking.mobile.location.lions.llc.BrileTo.Contacts.ContactPicker;
import sparking.mobile.location.lions.llc.BrileTo.RxContacts.Views.RoundLetterView;
import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class CallerThemeTest {
    private Application app;

    /** The device's contacts: Alice and Bob, one number each. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] people = {{1L, "Alice", null, "+919876500001"}, {2L, "Bob", null, "9876500002"}};
            for (Object[] person : people) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(Phone.CONTACT_ID) ? person[0] : projection[i].equals(Phone.DISPLAY_NAME)
                            ? person[1] : projection[i].equals(Phone.NUMBER) ? person[3] : person[2];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The picker and screens read contacts, so the permission and the fake provider are in
        // place before any test builds a screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper, so dialogs, lists and started activities from the click exist
        // before the next step.
        shadowOf(getMainLooper()).idle();
    }

    private static void pickPair(Activity activity, int position) {
        click(activity, R.id.iv_effect);
        RecyclerView pairs = activity.findViewById(R.id.recycler_btn);
        // A wide, short box for the list of pairs, so the positions the tests tap, 2 and 4, get
        // view holders.
        pairs.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pairs.layout(0, 0, 2000, 200);
        pairs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the picker from the screen's contact button, ticks the contacts and hands the result back. */
    static void setForContact(Activity activity, int... rows) {
        click(activity, R.id.ll_contact);
        // The same intent both builds the picker and keys the result handed back, so the screen
        // matches it to its own request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ContactPicker picker = Robolectric.buildActivity(ContactPicker.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.picker_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Rows are adapter positions in the picker; the tests treat row 0 as Alice and row 1 as
        // Bob.
        for (int row : rows) list.findViewHolderForAdapterPosition(row).itemView.performClick();
        picker.findViewById(R.id.picker_done).performClick();
        // The picker is built separately, so its result code and intent are passed to the screen
        // by hand.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void defaultGifWithThirdPairShowsInPreview() {
        Uri gif = Uri.fromFile(new File(app.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + "/gif_1.gif"));
        SetGifActivity screen = Robolectric.buildActivity(SetGifActivity.class,
                new Intent(app, SetGifActivity.class).putExtra("Selected", gif)).setup().get();
        // Position 2 selects the accept_3 and decline_3 pair; position 4 below gives accept_5 and
        // decline_5.
        pickPair(screen, 2);
        click(screen, R.id.tv_default);

        // Built afresh after the default is set, it takes its values from the static AppConstants
        // fields checked below.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals(AppConstants.typeGif, AppConstants.backgroundType);
        assertEquals(gif, AppConstants.backgroundUri);
        assertEquals(Uri.parse(AppConstants.getResourceUri(R.drawable.accept_3)), AppConstants.acceptUri);
        assertEquals(Uri.parse(AppConstants.getResourceUri(R.drawable.decline_3)), AppConstants.declineUri);
        assertEquals(R.drawable.accept_3,
                shadowOf(((ImageView) preview.findViewById(R.id.answer)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void photoAndVideoSetForPickedContactsAreStored() {
        String photo = new File(app.getFilesDir(), AppConstants.CREATED_PHOTO_FOLDER + "/p.jpg").getAbsolutePath();
        SetImageActivity image = Robolectric.buildActivity(SetImageActivity.class,
                new Intent(app, SetImageActivity.class).putExtra("Selected", Uri.parse(photo))).setup().get();
        // The pair is chosen before the contact, and the stored row must carry it.
        pickPair(image, 4);
        setForContact(image, 0);

        Uri video = Uri.fromFile(new File(app.getFilesDir(), AppConstants.videoFolder + "/v.mp4"));
        SetVideoActivity clip = Robolectric.buildActivity(SetVideoActivity.class,
                new Intent(app, SetVideoActivity.class).putExtra("Selected", video)).setup().get();
        setForContact(clip, 1);

        // Copied and searched by name, so the test does not rely on the database's row order.
        List<ContactInfo> rows = new ArrayList<>(new ContactDatabase(app).getAllContacts());
        assertEquals(2, rows.size());
        ContactInfo alice = rows.get(0).getName().equals("Alice") ? rows.get(0) : rows.get(1);
        ContactInfo bob = alice == rows.get(0) ? rows.get(1) : rows.get(0);
        // Stored without the +91 prefix Alice's number has in the provider.
        assertEquals("9876500001", alice.getNumber());
        // A photo theme is stored as the plain path; the video below is stored as the full file
        // Uri string.
        assertEquals(photo, alice.getTheme());
        assertEquals(AppConstants.getResourceUri(R.drawable.accept_5), alice.getAcceptBtn());
        assertEquals(AppConstants.getResourceUri(R.drawable.decline_5), alice.getDismissBtn());
        // 0 marks a picture theme and 1 a video, as Bob's row shows.
        assertEquals(0, alice.getImgVid());
        assertEquals("9876500002", bob.getNumber());
        assertEquals(video.toString(), bob.getTheme());
        assertEquals(1, bob.getImgVid());
    }

    @Test
    public void videoSetForTwoPickedContactsReachesBoth() {
        Uri video = Uri.fromFile(new File(app.getFilesDir(), AppConstants.videoFolder + "/v.mp4"));
        SetVideoActivity clip = Robolectric.buildActivity(SetVideoActivity.class,
                new Intent(app, SetVideoActivity.class).putExtra("Selected", video)).setup().get();
        setForContact(clip, 0, 1);

        List<ContactInfo> rows = new ContactDatabase(app).getAllContacts();
        assertEquals(2, rows.size());
        for (ContactInfo row : rows) {
            assertEquals(video.toString(), row.getTheme());
            assertEquals(1, row.getImgVid());
        }
    }

    private Activity open(Class<? extends Activity> type, Uri media) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("Selected", media)).setup().get();
    }

    @Test
    public void gifAndPhotoSetForTwoPickedContactsReachBoth() {
        // The file is never created; storing the theme does not need it here.
        Uri media = Uri.fromFile(new File(app.getFilesDir(), "m"));
        setForContact(open(SetGifActivity.class, media), 0, 1);
        // Setting the photo for the same two contacts must leave two rows, not add two more.
        assertEquals(2, new ContactDatabase(app).getAllContacts().size());
        setForContact(open(SetImageActivity.class, media), 0, 1);
        List<ContactInfo> rows = new ContactDatabase(app).getAllContacts();
        assertEquals(2, rows.size());
        for (ContactInfo row : rows) assertEquals(0, row.getImgVid());
    }

    @Test
    public void aPairTappedThenClosedIsNotStoredAsDefault() {
        Uri media = Uri.fromFile(new File(app.getFilesDir(), "m"));
        // Each screen is checked in turn; the message names the screen that failed.
        for (Class<? extends Activity> type : Arrays.asList(SetGifActivity.class, SetImageActivity.class, SetVideoActivity.class)) {
            Activity screen = open(type, media);
            pickPair(screen, 2);
            click(screen, R.id.Iv_close);
            click(screen, R.id.tv_default);
            // Closing the pair list after a tap must drop that pair, so applying the default
            // stores the accept_8 pair.
            assertEquals(type.getName(), AppConstants.getResourceUri(R.drawable.accept_8),
                    app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).getString(AppConstants.KEY_ACCEPT_URI, ""));
        }
    }

    @Test
    public void cancelledPickerLeavesAGifThatWasNotDefaultUnmarked() {
        Activity screen = open(SetGifActivity.class, Uri.fromFile(new File(app.getFilesDir(), "m")));
        click(screen, R.id.ll_contact);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The default is true, so only a stored false passes: cancelling the picker must mark the
        // gif as not applied.
        assertFalse(app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).getBoolean(AppConstants.KEY_DEFAULT_APPLIED, true));
    }

    @Test
    public void letterRedrawsWhenItsColoursChange() {
        RoundLetterView letter = new RoundLetterView(app, null);
        // Clearing the flag before each setter means each assertion sees only the redraw that
        // setter asked for.
        shadowOf(letter).clearWasInvalidated();
        letter.setBackgroundColor(Color.RED);
        assertTrue(shadowOf(letter).wasInvalidated());
        shadowOf(letter).clearWasInvalidated();
        letter.setTitleColor(Color.BLACK);
        assertTrue(shadowOf(letter).wasInvalidated());
    }
}
