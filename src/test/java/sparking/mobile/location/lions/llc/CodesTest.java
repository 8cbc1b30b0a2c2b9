/*
 * Robolectric tests look up phone dialling codes: each starts at the codes hub, opens the ISD or
 * STD screen that the hub launches, types into one tab page and checks the result or the error
 * left on that page. One helper, search, does the whole walk for any hub button, tab, input and
 * button ids, so each test only states its ids, its text and the expected values.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.location.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {
    /** As a store install: the screens load their ads, which never fill. */
    @Before
    public void storeInstall() {
        LocationUtils.saveBoolean("DOWNLOAD_STORE", true, RuntimeEnvironment.getApplication());
    }

    /** From the codes hub, opens the ISD or STD screen, searches on the given tab, goes back and returns that page. */
    private View search(int hubButton, int tab, int input, String text, int button) throws Exception {
        Activity hub = Robolectric.buildActivity(Photo_CodeActivity.class).setup().get();
        hub.findViewById(hubButton).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The started screen's class is loaded by name from the intent and built with that intent,
        // so one helper covers both the ISD and STD screens.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting a tab must move the pager to the same index.
        assertEquals(tab, pager.getCurrentItem());
        // The fragment at position tab is taken as that tab's page, which relies on the fragments
        // being listed in tab order.
        View page = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(tab).getView();
        ((TextView) page.findViewById(input)).setText(text);
        page.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The page view is kept as a reference, so its texts and errors can still be read after
        // going back.
        return page;
    }

    private static String text(View page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    private static String error(View page, int id) {
        // String.valueOf turns a missing error into "null" rather than throwing.
        return String.valueOf(((TextView) page.findViewById(id)).getError());
    }

    @Test
    public void isdCountryGivesItsCode() throws Exception {
        View page = search(R.id.isd_code, 0, R.id.autoCompleteTvCountry, "India", R.id.search);
        assertEquals("India", text(page, R.id.countrynameVal));
        assertEquals("91", text(page, R.id.isdcodeval));
        page = search(R.id.isd_code, 0, R.id.autoCompleteTvCountry, "Atlantis", R.id.search);
        // An unknown country is reported as the input's error, not in the result fields.
        assertEquals("Invalid Country name.", error(page, R.id.autoCompleteTvCountry));
    }

    @Test
    public void isdCodeGivesItsCountry() throws Exception {
        // Tab 1 is the reverse lookup: a code gives the country name.
        View page = search(R.id.isd_code, 1, R.id.autoCompleteTvCountry, "91", R.id.search);
        assertEquals("India", text(page, R.id.countrynameVal));
    }

    @Test
    public void stdCityGivesItsCode() throws Exception {
        View page = search(R.id.std_code, 0, R.id.autoCompleteTvCity, "Mumbai", R.id.submit);
        assertEquals("022", text(page, R.id.stdcodeVal));
        page = search(R.id.std_code, 0, R.id.autoCompleteTvCity, "Atlantis", R.id.submit);
        assertEquals("Invalid City name.", error(page, R.id.autoCompleteTvCity));
    }

    @Test
    public void stdCodeGivesItsCity() throws Exception {
        // The STD reverse tab uses the country field and search button ids, and shows the city in
        // countrynameVal.
        View page = search(R.id.std_code, 1, R.id.autoCompleteTvCountry, "022", R.id.search);
        assertEquals("Mumbai", text(page, R.id.countrynameVal));
    }
}
