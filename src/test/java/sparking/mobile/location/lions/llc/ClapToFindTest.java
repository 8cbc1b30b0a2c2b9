/*
 * Robolectric tests cover clap to find: the settings screen turns ringing and torch blinking on or
 * off and stores its choices in the location preferences, while the background service listens to
 * a faked microphone and opens the stop screen after a loud burst. A fake camera "0" and a fixed
 * sixty second media length are installed so that torch and player calls work in the test. Static
 * state on the service and the settings screen is reset before each test and the stop flags raised
 * after it, because the blink threads run outside the main looper. Tests that wait on those
 * threads poll with waitFor, idling the main looper between short sleeps.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;

import com.rm.rmswitch.RMSwitch;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import app.location.LocationPrefs;
import app.location.LocationUtils;
import sparking.mobile.location.lions.llc.services.ClapToFindService;

@RunWith(RobolectricTestRunner.class)
public class ClapToFindTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    /**
     * Set only by tests that start the service, so tearDown destroys it only then.
     */
    private ServiceController<ClapToFindService> service;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // "0" is the camera id that every torch assertion below queries.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Every media source reports a 60000 ms duration, so prepared players can start playing
        // under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Static fields keep their values between tests run in the same sandbox, so the player,
        // torch and flash flags are cleared here.
        ClapToFindService.ringPlayer = null;
        ClapToFindService.torchActive = false;
        Photo_ClaptoFindDeviceActivity.flashOn = false;
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        // Raising both stop flags is meant to let any blink thread this test started end before
        // the next test.
        Photo_ClaptoFindDeviceActivity.flashStopped = true;
        ClapToFindService.stopBlink = true;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(LocationUtils.locationPrefName, Context.MODE_PRIVATE);
    }

    /** Waits (idling the main thread) until the condition holds or ten seconds have passed. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the ten second limit; the main looper is idled first
        // in each round so work posted by background threads runs before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // A false result means the full ten seconds passed, so tests that expect nothing to happen
        // take that long.
        return false;
    }

    /** The microphone hears quiet room noise, with one loud short burst when clap is set. */
    private void listenWithService(boolean clap) {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                try {
                    // The 10 ms sleep paces reads like a live microphone instead of a tight loop.
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
                // 300 is the steady quiet level that fills every read.
                Arrays.fill(samples, offset, offset + size, (short) 300);
                // Only the third read carries the burst, and only when clap is set: the first 40
                // samples of the buffer alternate between 30000 and -30000.
                if (clap && reads.incrementAndGet() == 3) {
                    for (int i = 0; i < 40; i++) samples[offset + i] = (short) (i % 2 == 0 ? 30000 : -30000);
                }
                return size;
            }
        });
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(ClapToFindService.class).create().startCommand(0, 1);
    }

    private Photo_StopFlashRingActivity stopScreenAfterClap() throws InterruptedException {
        listenWithService(true);
        // A one slot array lets the lambda store the intent it found, since captured locals must
        // be effectively final.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value seen inside the loop
        // is kept for the asserts below.
        assertTrue(waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Photo_StopFlashRingActivity.class.getName(), opened[0].getComponent().getClassName());
        return Robolectric.buildActivity(Photo_StopFlashRingActivity.class, opened[0]).setup().get();
    }

    @Test
    public void ringSwitchStartsTheServiceInTheForegroundAndStopsIt() {
        Photo_ClaptoFindDeviceActivity screen = Robolectric.buildActivity(Photo_ClaptoFindDeviceActivity.class).setup().get();
        RMSwitch ring = screen.findViewById(R.id.switch_ring_phone);
        ring.performClick();
        // The first switch click is expected to start the service and store true under the ring
        // preference.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClapToFindService.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs().getBoolean(LocationUtils.ringPhonePrefName, false));
        // The service is built from the intent the switch started, and it must post a foreground
        // notification once started.
        service = Robolectric.buildService(ClapToFindService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // A second click toggles off: it stops the service and stores false.
        ring.performClick();
        assertEquals(ClapToFindService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs().getBoolean(LocationUtils.ringPhonePrefName, true));
    }

    @Test
    public void aSongChoicePlaysAndIsSaved() {
        // A store install with the native ad and interstitial on: both slots stay empty and the screen goes on.
        LocationUtils.saveBoolean("DOWNLOAD_STORE", true, app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network is given the internet capability so the screen takes its online ad
        // path.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        LocationPrefs.saveNative7Flag(app, "true");
        LocationPrefs.saveInterstitial11Flag(app, "true");
        Photo_ClaptoFindDeviceActivity screen = Robolectric.buildActivity(Photo_ClaptoFindDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial flag shows up in LocationUtils.showInterstitialAd, while
        // App.interstitialAd stays null because no ad fills in the test.
        assertEquals("true", LocationUtils.showInterstitialAd);
        assertNull(App.interstitialAd);
        // The third song button maps to index 2, which is saved and previewed with R.raw.mix
        // through the screen's private mediaPlayer.
        screen.findViewById(R.id.rb_song3).performClick();
        MediaPlayer preview = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertTrue(preview.isPlaying());
        assertEquals(R.raw.mix, shadowOf(preview).getSourceResId());
        assertEquals(2, prefs().getInt(LocationUtils.songPrefName, 0));
    }

    @Test
    public void theFlashlightIconBlinksTheTorchUntilTappedAgain() throws InterruptedException {
        Photo_ClaptoFindDeviceActivity screen = Robolectric.buildActivity(Photo_ClaptoFindDeviceActivity.class).setup().get();
        ((SeekBar) screen.findViewById(R.id.seek_flash_light)).setProgress(10);
        screen.findViewById(R.id.iv_flashlight).performClick();
        // Speed 10 must be saved when the icon is tapped; the default of 1 in this read would show
        // if it were not.
        assertEquals(10, prefs().getInt(LocationUtils.flashSeekPrefName, 1));
        // Seeing the torch go on and then off again shows that it blinks rather than staying lit.
        assertTrue(waitFor(() -> shadowOf(cameras).getTorchMode("0")));
        assertTrue(waitFor(() -> !shadowOf(cameras).getTorchMode("0")));

        // The blink thread is read before the second tap, which ends the blink; join waits at most
        // two seconds for it.
        Thread blink = Photo_ClaptoFindDeviceActivity.flashThread;
        screen.findViewById(R.id.iv_flashlight).performClick();
        blink.join(2000);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void releasingTheSpeedSliderEndsTheEarlierBlink() throws InterruptedException {
        Photo_ClaptoFindDeviceActivity screen = Robolectric.buildActivity(Photo_ClaptoFindDeviceActivity.class).setup().get();
        screen.findViewById(R.id.iv_flashlight).performClick();
        Thread first = Photo_ClaptoFindDeviceActivity.flashThread;
        SeekBar speed = screen.findViewById(R.id.seek_flash_light);
        // The listener is called directly through the shadow, as when a finger lifts from the
        // slider, and the first blink thread must then end within two seconds.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        first.join(2000);
        assertFalse(first.isAlive());
    }

    @Test
    public void theFlashlightIconWithoutACameraDoesNotCrash() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // Clearing the static camera manager along with the camera feature makes the screen start
        // with no camera to use.
        Photo_ClaptoFindDeviceActivity.cameraManager = null; // as in a fresh process
        Photo_ClaptoFindDeviceActivity screen = Robolectric.buildActivity(Photo_ClaptoFindDeviceActivity.class).setup().get();
        screen.findViewById(R.id.iv_flashlight).performClick();
        // The tap must still set flashOn without throwing.
        assertTrue(Photo_ClaptoFindDeviceActivity.flashOn);
    }

    @Test
    public void aClapRingsTheChosenSongUntilThePowerButton() throws InterruptedException {
        // Song index 1 is expected to ring R.raw.anthem; commit writes at once, so the values are
        // stored before the service starts.
        prefs().edit().putBoolean(LocationUtils.ringPhonePrefName, true).putInt(LocationUtils.songPrefName, 1).commit();
        Photo_StopFlashRingActivity stop = stopScreenAfterClap();
        MediaPlayer ring = ClapToFindService.ringPlayer;
        assertTrue(ring.isPlaying());
        assertEquals(R.raw.anthem, shadowOf(ring).getSourceResId());

        // The power button must stop the ring player and finish the stop screen.
        stop.findViewById(R.id.power_on_off).performClick();
        assertFalse(ring.isPlaying());
        assertTrue(stop.isFinishing());
    }

    @Test
    public void quietSamplesOpenNothing() throws InterruptedException {
        prefs().edit().putBoolean(LocationUtils.ringPhonePrefName, true).commit();
        listenWithService(false);
        // waitFor runs its full ten seconds here, and no activity may start in that time.
        assertFalse(waitFor(() -> shadowOf(app).getNextStartedActivity() != null));
        assertNull(ClapToFindService.ringPlayer);
    }

    @Test
    public void aClapBlinksTheTorchUntilThePowerButton() throws InterruptedException {
        // Flash is on with speed 10 and ringing is not set, so the clap should blink the torch.
        prefs().edit().putBoolean(LocationUtils.flashPhonePrefName, true).putInt(LocationUtils.flashSeekPrefName, 10).commit();
        Photo_StopFlashRingActivity stop = stopScreenAfterClap();
        assertTrue(ClapToFindService.torchActive);
        assertTrue(waitFor(() -> shadowOf(cameras).getTorchMode("0")));

        // The service's blink thread is taken before the power button so the test can wait for it
        // to end and then check that the torch is off.
        Thread blink = ClapToFindService.blinkThread;
        stop.findViewById(R.id.power_on_off).performClick();
        blink.join(2000);
        assertFalse(ClapToFindService.torchActive);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
