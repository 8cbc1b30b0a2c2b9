/*
 * Checks the SIM information screens against a CardInformation.db that is fetched from StubServer
 * into the app's databases folder before each test. The main screen fills a country spinner and an
 * operator spinner from it. View details passes the chosen operator and country id to the detail
 * screen, which lists that operator's codes. Tapping a code opens a dialog whose call icon starts
 * a dial intent, while information-only entries show a toast instead.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home screen downloads CardInformation.db from the stand-in server; here the test does. */
@RunWith(RobolectricTestRunner.class)
public class Photo_SimInformationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void downloadTheDatabase() throws Exception {
        File db = new File(app.getApplicationInfo().dataDir + "/databases/CardInformation.db");
        // The databases folder may not exist yet in a fresh test app, so it is created before
        // copying.
        db.getParentFile().mkdirs();
        try (InputStream in = new URL(StubServer.start() + "/CardInformation.db").openStream()) {
            // The file is replaced each time, so rows one test inserts do not carry into the next.
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static String item(Spinner spinner, int position) {
        return (String) spinner.getAdapter().getItem(position);
    }

    /**
     * Lays the list out 1600 tall so every code row, up to the fifth used below, gets a child
     * view.
     */
    private static RecyclerView codes(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.recycleview_all_ussdcode_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Builds the detail screen directly from the extras view details would pass: the operator name
     * and the country id as a string.
     */
    private Activity openCodesOf(String operator, String countryId) {
        Intent intent = new Intent(app, Photo_SimNetworkDetailActivity.class)
                .putExtra("Network_Name", operator).putExtra("CountryID", countryId);
        return Robolectric.buildActivity(Photo_SimNetworkDetailActivity.class, intent).setup().get();
    }

    @Test
    public void downloadedDatabaseOpensTheSimScreenWithItsCountries() {
        Spinner countries = Robolectric.buildActivity(Photo_SimInformationActivity.class).setup().get()
                .findViewById(R.id.country_name_spinner);
        // The database holds three countries with India first, and the spinner starts at position
        // 0.
        assertEquals(3, countries.getCount());
        assertEquals("India", item(countries, 0));
    }

    @Test
    public void choosingACountryListsItsOperators() {
        Activity a = Robolectric.buildActivity(Photo_SimInformationActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.country_name_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner operators = a.findViewById(R.id.operator_name_spinner);
        assertEquals(2, operators.getCount());
        assertEquals("Jazz", item(operators, 0));
        assertEquals("Zong", item(operators, 1));
    }

    @Test
    public void viewDetailsListsTheOperatorsCodes() {
        Activity a = Robolectric.buildActivity(Photo_SimInformationActivity.class).setup().get();
        a.findViewById(R.id.btn_view_details).performClick();
        // The next screen is read only after two seconds of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("Airtel", next.getStringExtra("Network_Name"));
        RecyclerView list = codes(Robolectric.buildActivity(Photo_SimNetworkDetailActivity.class, next).setup().get());
        // The default selection's operator has four codes in the database.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("*123#", ((TextView) list.getChildAt(0).findViewById(R.id.ans_ussd_code)).getText().toString());
    }

    @Test
    public void tappingACodeShowsItsDialogAndCallDialsTheWholeCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity detail = openCodesOf("Airtel", "1");
        codes(detail).getChildAt(0).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("*123#", ((TextView) dialog.findViewById(R.id.tv_ussd_call_number)).getText().toString());
        dialog.findViewById(R.id.iv_ussd_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI's scheme-specific part must equal the code exactly, including the trailing
        // #.
        assertEquals("*123#", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void callDialsAnEntryWithAlternativesWholeAndTheLastPartOfASpacedCode() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("CardInformation.db").getPath(), null, 0)) {
            // Adds a fifth code for country 1 whose text is a number and a code separated by a
            // space. It must dial only the part after the space, so '121 *121#' dials *121#.
            db.execSQL("INSERT INTO Codes VALUES (17, 1, '121 *121#', 'Customer care')");
        }
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity detail = openCodesOf("Airtel", "1");
        // Row 1 lists alternatives joined by "or" and is dialled whole, as "*121# or *141#".
        assertEquals("*121# or *141#", dialled(detail, 1));
        assertEquals("*121#", dialled(detail, 4));
    }

    /**
     * Returns null when the call icon starts nothing, so a test can tell a skipped dial from a
     * dialled code.
     */
    private static String dialled(Activity detail, int row) {
        codes(detail).getChildAt(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ussd_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        return dial == null ? null : dial.getData().getSchemeSpecificPart();
    }

    @Test
    public void informationOnlyEntryIsNotDialled() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Row 3 is marked as information only, so clicking it shows a toast rather than offering a
        // dial.
        codes(openCodesOf("Airtel", "1")).getChildAt(3).performClick();
        assertEquals("This Number is only for Information.", ShadowToast.getTextOfLatestToast());
    }
}
