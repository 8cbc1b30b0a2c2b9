/*
 * Checks that the call-block receiver ends a ringing call from a blocked number and logs it, and
 * leaves other numbers alone. Setup registers a proxy binder under the telephony service that
 * answers only endCall, recording the call in ended. It also stores two blocked numbers in
 * CallDatabase. ring() broadcasts a ringing state change with the incoming number, drains the main
 * looper, and returns the whole call log for the test to check and close.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The host (Robolectric) gives the "phone" service that TelephonyManager's hidden getITelephony
 * returns; here it is a phone service that still answers endCall, as on the devices the receiver
 * was written for, and that notes the call it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Photo_BlockCallTest {

    /**
     * Listed beside ITelephony on the proxy, so the proxy also offers a public endCall that takes
     * no arguments.
     */
    public interface EndsCalls {
        boolean endCall();
    }

    /**
     * An array so the proxy's lambda can set it; JUnit creates a new instance for each test, so it
     * starts false every time.
     */
    private final boolean[] ended = {false};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Object phone = Proxy.newProxyInstance(ITelephony.class.getClassLoader(),
                new Class<?>[]{ITelephony.class, EndsCalls.class}, (proxy, method, args) -> {
                    // Every other method on the phone binder returns null, so only endCall has an
                    // effect.
                    if (!method.getName().equals("endCall")) return null;
                    ended[0] = true;
                    return true;
                });
        // Turned off so TelephonyManager fetches the binder registered next instead of one it kept
        // earlier.
        TelephonyManager.disableServiceHandleCaching();
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, (IInterface) phone);
        // Numbers are stored without a prefix, and the test rings with +91 in front; the first
        // test shows the logged number comes out as 9876543210.
        new CallDatabase(app).open().insertCallBlock("Bob", "9876543210");
        new CallDatabase(app).open().insertCallBlock("Ann", "9123456780");
    }

    private Cursor ring(String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
        return new CallDatabase(app).open().database.rawQuery("select contactname, contactnumber, time from calllogtable", null);
    }

    @Test
    public void blockedNumberRingingIsEndedAndLoggedWithItsTime() {
        try (Cursor log = ring("+919876543210")) {
            assertTrue(ended[0]);
            assertEquals(1, log.getCount());
            log.moveToFirst();
            assertEquals("Bob", log.getString(0));
            assertEquals("9876543210", log.getString(1));
            // The time column must start with a hyphen-separated date of two, two and four digits,
            // followed by a space and more text.
            assertTrue(log.getString(2).matches("\\d\\d-\\d\\d-\\d{4} .+"));
        }
    }

    @Test
    public void otherNumberRingingIsNeitherEndedNorLogged() {
        try (Cursor log = ring("+915550001111")) {
            assertFalse(ended[0]);
            assertEquals(0, log.getCount());
        }
    }
}
