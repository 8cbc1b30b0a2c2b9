/*
 * Confirmation screen: both the No button and the back key restart the home screen and close this
 * one, while Yes starts the thank-you screen.
 */
package sparking.mobile.location.lions.llc;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asked when the user leaves the home screen: Yes says goodbye through Thankyou_Activity, No goes
 * back to the home screen.
 */
public class Photo_ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_exit);
        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            startActivity(new Intent(this, Thankyou_Activity.class));
            finish();
        });
        findViewById(R.id.btn_no).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Starts a new home screen instead of going back to one, then finishes this screen.
        startActivity(new Intent(this, Photo_HomeActivity.class));
        finish();
    }
}
