/*
 * Reads one HashMap from another screen's static list at its static index and fills the views from
 * the keys icon, name, no, operator and state. Nothing is passed in the Intent, so the list and
 * the index must be set before this screen starts.
 */
package sparking.mobile.location.lions.llc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * The contact tapped in Photo_All_ContactsActivity (its static contacts at selectedIndex): name,
 * number, operator, state and operator icon, and a call button that opens the dialer with the
 * number.
 */
public class Photo_Contact_CallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_contact_call);
        final HashMap<String, Object> contact = Photo_All_ContactsActivity.contacts.get(Photo_All_ContactsActivity.selectedIndex);
        // icon is optional and, when present, an Integer drawable resource id.
        if (contact.get("icon") != null) {
            ((ImageView) findViewById(R.id.icon)).setImageResource((Integer) contact.get("icon"));
        }
        ((TextView) findViewById(R.id.tv1)).setText(String.valueOf(contact.get("name")));
        ((TextView) findViewById(R.id.tv4)).setText(String.valueOf(contact.get("no")));
        ((TextView) findViewById(R.id.tv5)).setText(String.valueOf(contact.get("operator")));
        ((TextView) findViewById(R.id.tv3)).setText(String.valueOf(contact.get("state")));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number and the user places the call,
                // so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.get("no"))));
            }
        });
    }
}
