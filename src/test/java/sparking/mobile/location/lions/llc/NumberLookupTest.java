/*
 * Covers the number lookup screens: the contacts list with each number's operator and state, the
 * contact detail, the search form, the map screen and the incoming-call card. Setup saves the
 * DOWNLOAD_STORE flag, installs FakeContacts with its two contacts, and makes AsyncTask work run
 * on the calling thread, so results are ready after one main-looper idle. The first contact's
 * number resolves to a known series with a location and the second does not, which gives the
 * not-found paths. Some tests change static state, such as a contact row or
 * Photo_Search_CallActivity.prefix, that later tests also see.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.location.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NumberLookupTest {

    /** As a store install (the screens load ads that never fill), with two contacts. */
    @Before
    public void setUp() {
        // Saved before any screen is built, so screens read the flag while they are being created.
        LocationUtils.saveBoolean("DOWNLOAD_STORE", true, RuntimeEnvironment.getApplication());
        FakeContacts.install();
        // Runs each AsyncTask body inline, so no test has to wait on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void contactsListShowsOperatorsAndOpensTheContact() {
        Activity list = Robolectric.buildActivity(Photo_All_ContactsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.calllog_listview);
        // The RecyclerView has no child views until it is measured and laid out; 1080 by 1920
        // leaves room for both rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        TextView operator = rows.getChildAt(0).findViewById(R.id.tv5);
        assertEquals("Airtel", operator.getText().toString());
        assertEquals("Delhi", ((TextView) rows.getChildAt(0).findViewById(R.id.tv3)).getText().toString());
        // The second contact's number has no series, so its operator column shows the not-found
        // text.
        assertEquals("Number not found.", ((TextView) rows.getChildAt(1).findViewById(R.id.tv5)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity contact = Robolectric.buildActivity(Photo_Contact_CallActivity.class, next).setup().get();
        assertEquals("Asha", text(contact, R.id.tv1));
        assertEquals("9810012345", text(contact, R.id.tv4));
    }

    @Test
    public void aPlainNumberBeginningWith91IsItsOwnSeriesAndEveryCursorCloses() {
        String[] bruno = FakeContacts.CONTACTS[1];
        // Temporarily replaces the second contact with a number that begins with 91. It must be
        // looked up as it stands rather than as a prefixed number, so it comes out not found. The
        // finally block restores the row for other tests.
        FakeContacts.CONTACTS[1] = new String[]{"2", "Bruno", "9198101234"};
        try {
            Robolectric.buildActivity(Photo_All_ContactsActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the static list the activity fills, where each entry maps field names such as
            // operator to their text.
            assertEquals("Number not found.", Photo_All_ContactsActivity.contacts.get(1).get("operator"));
            // Every cursor FakeContacts handed out during the load must have been closed by then.
            for (Cursor cursor : FakeContacts.opened) assertTrue(cursor.isClosed());
        } finally {
            FakeContacts.CONTACTS[1] = bruno;
        }
    }

    @Test
    public void returningToTheContactsKeepsOneAdView() {
        AppStartTest.connect(RuntimeEnvironment.getApplication());
        ActivityController<Photo_All_ContactsActivity> list = Robolectric.buildActivity(Photo_All_ContactsActivity.class).setup();
        // Pausing and resuming must not add a second ad view, so the container ends with exactly
        // one child.
        list.pause().resume();
        assertEquals(1, ((FrameLayout) list.get().findViewById(R.id.ad_view_container)).getChildCount());
    }

    @Test
    public void mapButtonOpensNothingWhenTheNumberWasNotFound() {
        // Sets the static prefix the map screen reads to the start of a number with no series, so
        // the map button must start nothing.
        Photo_Search_CallActivity.prefix = "5550";
        Activity map = Robolectric.buildActivity(Photo_Showon_Map.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_show_on_map).performClick();
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void searchShowsTheSeriesLocationAndOpensTheMap() {
        Activity search = Robolectric.buildActivity(Photo_Search_CallActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et1)).setText("9810012345");
        // Submitting the first contact's number opens the map screen, which shows the series'
        // operator, state and coordinates and the matching contact's name.
        search.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(search).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(Photo_Showon_Map.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Airtel", text(map, R.id.show_operator));
        assertEquals("Delhi", text(map, R.id.show_state));
        assertEquals("28.6139", text(map, R.id.show_latitude));
        assertEquals("77.2090", text(map, R.id.show_longitude));
        assertEquals("Asha", text(map, R.id.show_name));
        map.findViewById(R.id.btn_show_on_map).performClick();
        // The map URI carries the longitude as 77.209 while the text view shows 77.2090, so the
        // two are formatted differently.
        assertEquals("http://maps.google.com/maps?q=loc:28.6139,77.209", shadowOf(map).getNextStartedActivity().getDataString());

        ((TextView) search.findViewById(R.id.et1)).setText("5550001111");
        search.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second number has no series, so the form stays open with an error on the number
        // field.
        assertEquals("Phone number not found.", String.valueOf(((TextView) search.findViewById(R.id.et1)).getError()));
    }

    @Test
    public void firstSearchWithAnEmptyNumberFindsNothing() {
        // Clearing the static prefix makes this empty submit the first search of the process, and
        // it must still report not found.
        Photo_Search_CallActivity.prefix = null; // no search yet in this process
        Activity search = Robolectric.buildActivity(Photo_Search_CallActivity.class).setup().get();
        search.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phone number not found.", String.valueOf(((TextView) search.findViewById(R.id.et1)).getError()));
    }

    @Test
    public void callerCardShowsOperatorStateAndContactName() {
        // The card reads its number from the phonenumber extra in +91 form; FakeContacts matches
        // by suffix, so the contact's name is still found.
        Intent call = new Intent().putExtra("phonenumber", "+919810012345");
        Activity card = Robolectric.buildActivity(Caller_Screen_Popup.class, call).setup().get();
        assertEquals("Asha", text(card, R.id.toast_txt_contact_name));
        assertEquals("Airtel", text(card, R.id.toast_txt_operator_name));
        assertEquals("Delhi", text(card, R.id.toast_txt_state_name));
        // The close icon must finish the card.
        card.findViewById(R.id.img_close_popup).performClick();
        assertEquals(true, card.isFinishing());
    }
}
