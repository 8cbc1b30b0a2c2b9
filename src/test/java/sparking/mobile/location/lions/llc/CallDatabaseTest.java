package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallDatabaseTest {

    @Test
    public void blockListAddsReadsAndRemovesANumber() {
        CallDatabase db = new CallDatabase(RuntimeEnvironment.getApplication()).open();
        long row = db.insertCallBlock("Bob", "9876543210");
        assertTrue(row > 0);
        try (Cursor c = db.queryCallBlocks()) {
            assertTrue(c.moveToFirst());
            assertEquals("Bob", c.getString(c.getColumnIndexOrThrow(CallDatabase.PERSONNAME)));
            assertEquals("9876543210", c.getString(c.getColumnIndexOrThrow(CallDatabase.MOBILENUMBER)));
        }
        db.deleteCallBlock(String.valueOf(row));
        try (Cursor c = db.queryCallBlocks()) {
            assertEquals(0, c.getCount());
        }
    }
}
