package sparking.mobile.location.lions.llc.BrileTo.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.i18n.phonenumbers.PhoneNumberUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.ResourceProvider;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

/** The ringing overlay of API 28 and older, driven by the phone-state broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class PhoneStateReceiverTest {

    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234");
    }

    /**
     * Robolectric looks up an SDK's resources through the test class path first, where SDK 35's
     * phone-number metadata stands; the number formatting of SDK 28 reads its own.
     */
    @Before
    public void sdk28PhoneNumberMetadata() {
        ResourceProvider sdk = ReflectionHelpers.getField(PhoneNumberUtil.class.getClassLoader(), "resourceProvider");
        ReflectionHelpers.setStaticField(PhoneNumberUtil.class, "instance",
                PhoneNumberUtil.createInstance(name -> sdk.getResourceAsStream(name.substring(1))));
    }

    @Test
    public void ringingShowsTheOverlayWithTheNumberAndIdleRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The caller screen switched on, as its home screen stores it.
        app.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit()
                .putBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true).commit();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, windowManager.getViews().size());
        TextView number = windowManager.getViews().get(0).findViewById(R.id.tv_brileto_number);
        assertEquals("555-1234", number.getText().toString());
        assertEquals(View.VISIBLE, number.getVisibility());

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, windowManager.getViews().size());
    }
}
