package sparking.mobile.location.lions.llc.BrileTo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

/**
 * The ringing overlay of API 28 and older, driven by the phone-state broadcast. The receiver acts
 * only there: the test runs on the host's SDK 35 (the one Robolectric runs whole on Arm and x86)
 * with the app's code told it is on API 28.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234");
    }

    @Before
    public void api28() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
    }

    @After
    public void hostSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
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

    @Test
    public void flashBlinksWhileRingingAndStopsWhenTheCallEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConstants.flashPrefsName, 0).edit().putBoolean(AppConstants.flashKey, true).commit();
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.setTorchMode("0", false);

        PhoneStateReceiver ringing = new PhoneStateReceiver();
        ringing.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        for (int i = 0; i < 100 && !shadowOf(cameras).getTorchMode("0"); i++) Thread.sleep(20);
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        new PhoneStateReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        Thread blink = ReflectionHelpers.getField(ringing, "blinkThread");
        blink.join(3000);
        assertFalse(blink.isAlive());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
