/*
 * Only wiring: back returns to the previous screen, and each tile starts its code screen on top of
 * this one, which stays in the back stack.
 */
package sparking.mobile.location.lions.llc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen's codes tile: opens the ISD code screen or the STD code screen.
 */
public class Photo_CodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_code);
        // Back goes through onBackPressed, the same path as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each tap starts a new screen, with nothing passed in the Intent.
        findViewById(R.id.isd_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Photo_CodeActivity.this, Photo_ISDCodeActivity.class));
            }
        });
        findViewById(R.id.std_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Photo_CodeActivity.this, Photo_STDCodeActivity.class));
            }
        });
    }
}
