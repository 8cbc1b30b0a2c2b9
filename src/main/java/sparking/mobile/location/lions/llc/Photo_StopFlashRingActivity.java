/*
 * A stop screen that can appear over the lock screen, with back disabled, whose power button stops
 * ClapToFindService's ring player and torch. The ring and flash settings are read once in
 * onCreate. On click, it stops the service's static player if ringing was enabled and the player
 * is playing. It turns the torch off and signals the blink thread if flashing was enabled and the
 * torch is active. It then calls finishAffinity, which finishes this activity and those below it
 * in the task.
 */
package sparking.mobile.location.lions.llc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.location.LocationUtils;

import sparking.mobile.location.lions.llc.services.ClapToFindService;

public class Photo_StopFlashRingActivity extends androidx.appcompat.app.AppCompatActivity {

    ImageView powerButton;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;

    /**
     * Empty, so the back key does nothing and the power button is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are added before super.onCreate so that, when launched while locked, the
        // screen turns on, stays on and shows this activity over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_layout_clap_to_phone);

        try { getSupportActionBar().hide(); } catch (Exception ignored) { }

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = new Bundle();
        analytics.logEvent("select_content", analyticsBundle);

        powerButton = findViewById(R.id.power_on_off);

        prefs = getSharedPreferences(LocationUtils.locationPrefName, MODE_PRIVATE);

        // Both settings are read once and captured by the click handler, so later changes to them
        // are not seen while this screen is open.
        final boolean ringPhoneEnabled = prefs.getBoolean(LocationUtils.ringPhonePrefName,false);
        final boolean flashPhoneEnabled = prefs.getBoolean(LocationUtils.flashPhonePrefName,false);

        powerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ringPhoneEnabled
                        && ClapToFindService.ringPlayer != null
                        && ClapToFindService.ringPlayer.isPlaying()) {
                    ClapToFindService.ringPlayer.stop();
                }
                // Turns the torch off and clears torchActive; stopBlink is set, and the thread
                // reference dropped, only when a blink thread exists.
                if (flashPhoneEnabled && ClapToFindService.torchActive) {
                    ClapToFindService.setTorch(Boolean.FALSE);
                    ClapToFindService.torchActive = false;
                    if (ClapToFindService.blinkThread != null) {
                        ClapToFindService.stopBlink = true;
                        ClapToFindService.blinkThread = null;
                    }
                }
                Photo_StopFlashRingActivity.this.finishAffinity();
            }
        });
    }
}
