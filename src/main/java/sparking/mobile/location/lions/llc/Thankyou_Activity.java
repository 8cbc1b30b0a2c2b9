/*
 * Shows a thank-you screen with the app name in a script font from assets and logs a
 * SELECT_CONTENT analytics event. It then closes itself after two seconds with a slide-out
 * transition. Back presses are ignored, so only the timer finishes it.
 */
package sparking.mobile.location.lions.llc;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Thankyou_Activity extends AppCompatActivity {

    private FirebaseAnalytics analytics;
    Typeface typeface;
    TextView appNameText;

    /**
     * The empty override swallows back presses, so the screen cannot be dismissed before the timer
     * ends.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        appNameText = findViewById(R.id.txt_app_name);
        // createFromAsset throws if the font file is not in the app's assets.
        typeface = Typeface.createFromAsset(getAssets(), "BRUSHSCI.ttf");
        appNameText.setTypeface(typeface);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        // Runs for 2000 ms and ticks every 1000 ms; the ticks do nothing, so onFinish alone
        // matters.
        new CountDownTimer(2000, 1000) {

            @Override
            public void onFinish() {
                Thankyou_Activity.this.finish();
                // Applied right after finish, this plays hold on the screen that is revealed and
                // push_out_to_bottom on this screen as it leaves.
                Thankyou_Activity.this.overridePendingTransition(R.anim.hold, R.anim.push_out_to_bottom);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();

    }
}
