/*
 * Checks the block list screen end to end. Entries added through the name and number fields show
 * as "name number" rows in the order added. Confirming the dialog from a row click removes that
 * entry, and the removal still holds on a freshly created screen.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Photo_Contact_BlockActivityTest {

    /**
     * Fills both fields and presses add, the same path a user takes.
     */
    private static void add(Activity a, String name, String number) {
        ((EditText) a.findViewById(R.id.edt_block_name)).setText(name);
        ((EditText) a.findViewById(R.id.edt_block_number)).setText(number);
        a.findViewById(R.id.btn_block_add).performClick();
    }

    /**
     * Lays the list out at 480 by 800 so its rows exist as child views for item clicks.
     */
    private static ListView list(Activity a) {
        ListView list = a.findViewById(R.id.lv_block_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void addsTwoListsThemAndRemovesOneForGood() {
        ActivityController<Photo_Contact_BlockActivity> c = Robolectric.buildActivity(Photo_Contact_BlockActivity.class).setup();
        Activity a = c.get();
        add(a, "Bob", "9876543210");
        add(a, "Ann", "9123456780");
        ListView list = list(a);
        assertEquals(2, list.getCount());
        assertEquals("Bob 9876543210", list.getItemAtPosition(0));
        assertEquals("Ann 9123456780", list.getItemAtPosition(1));

        // Clicking the first row asks for confirmation, and the entry is removed only after the
        // positive button is pressed.
        shadowOf(list).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        // The first screen is destroyed before the second is built, so the one remaining row must
        // come from storage.
        c.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(Photo_Contact_BlockActivity.class).setup().get();
        ListView reopened = list(again);
        assertEquals(1, reopened.getCount());
        assertEquals("Ann 9123456780", reopened.getItemAtPosition(0));
    }
}
