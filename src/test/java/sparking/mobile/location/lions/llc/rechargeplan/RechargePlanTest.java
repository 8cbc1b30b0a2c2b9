/*
 * Robolectric tests for SearchRechargePlanActivity and Operator_RechargePlan, served by StubServer
 * started once for the class. The search screen loads operators after a connectivity broadcast,
 * choosing an operator loads its circles, and submitting opens the plan screen with one tab per
 * category. Fetches run off the main thread, so waitFor polls in real time while idling the
 * looper. rows and texts turn each laid-out row into one string of its visible texts, so whole
 * lists can be compared with List.of.
 */
package sparking.mobile.location.lions.llc.rechargeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sparking.mobile.location.lions.llc.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RechargePlanTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; its base address is in the stub.server property, which a
        // later test reads and restores.
        StubServer.start();
    }

    /**
     * Opens the search screen as home does; the system's connectivity broadcast starts the operator
     * fetch. A phone delivers it after onCreate, as here (the host would hand a sticky one over
     * inside onCreate, racing the fetch against the lists' clearing).
     */
    private static SearchRechargePlanActivity openSearch() {
        SearchRechargePlanActivity search = Robolectric.buildActivity(SearchRechargePlanActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return search;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s; it returns quietly on timeout, so a timeout shows
        // up as the next assertion failing.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The texts of the rows the list shows, laid out as on screen. */
    private static List<String> rows(RecyclerView list) {
        // Exact width and at most 1920 px of height, so the list takes its content height; rows
        // below that are not laid out and not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(texts(list.getChildAt(i)));
        return texts;
    }

    private static String texts(View view) {
        // Hidden TextViews give an empty string and drop out of the joined text.
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // Non-empty texts are joined with " | " in depth-first child order, so nested layouts
            // flatten into one line per row.
            if (!text.isEmpty()) all.append(all.length() > 0 ? " | " : "").append(text);
        }
        return all.toString();
    }

    /** Chooses Airtel, checks the circles it lists, then chooses one. */
    private static SearchRechargePlanActivity chooseAirtelAndCircle(int circle) throws InterruptedException {
        SearchRechargePlanActivity search = openSearch();
        RecyclerView operators = search.findViewById(R.id.rv_operator);
        // The operator adapter is set only when the operator fetch has finished.
        waitFor(() -> operators.getAdapter() != null);
        search.findViewById(R.id.card_operator).performClick();
        // Both stub operators, once each, in the stub's order.
        assertEquals(List.of("Airtel", "Jio"), rows(operators));
        // The first row is the first operator, which loads that operator's circles.
        operators.getChildAt(0).performClick();
        RecyclerView circles = search.findViewById(R.id.rv_circle);
        waitFor(() -> circles.getAdapter() != null);
        search.findViewById(R.id.card_circle).performClick();
        // The circle card opens its list only once an operator is chosen.
        assertEquals(View.VISIBLE, search.findViewById(R.id.card_circle_rv_dialog).getVisibility());
        assertEquals(List.of("Delhi NCR", "Mumbai"), rows(circles));
        circles.getChildAt(circle).performClick();
        return search;
    }

    @Test
    public void submitOpensThePlansOfTheCircleOneTabPerCategory() throws Exception {
        SearchRechargePlanActivity search = chooseAirtelAndCircle(0);
        assertEquals("Airtel", ((TextView) search.findViewById(R.id.text_operator)).getText().toString());
        assertEquals("Delhi NCR", ((TextView) search.findViewById(R.id.text_circle)).getText().toString());
        search.findViewById(R.id.img_submit).performClick();
        // The started intent carries the chosen operator and circle to the plan screen.
        Intent started = shadowOf(search).getNextStartedActivity();
        Operator_RechargePlan plans = Robolectric.buildActivity(Operator_RechargePlan.class, started).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tab_operator);
        // Tabs appear only after the plan fetch finishes, one per category in the stub's order.
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Airtel Recharge Plan", ((TextView) plans.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Unlimited", "Data"), List.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString()));
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = plans.findViewById(R.id.view_pager_operator);
        // Each row is its visible texts in layout order: price, validity, daily rate, data and
        // benefits.
        assertEquals(List.of("\u20B9299 | (28 Days) | @\u20B910.7D | 1.5 GB/day | Unlimited calls, 100 SMS/day",
                "\u20B9719 | (84 Days) | @\u20B98.6D | 1.5 GB/day | Unlimited calls, 100 SMS/day"),
                rows((RecyclerView) pager.getChildAt(0).findViewById(R.id.rv_plans)));
        tabs.getTabAt(1).select();
        // Lets the pager settle on the selected second tab before its page's list is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView dataPlans = pager.getChildAt(1).findViewById(R.id.rv_plans);
        assertEquals(List.of("\u20B919 | 1 GB | Data on your current plan"), rows(dataPlans));
    }

    @Test
    public void anotherOperatorListsOnlyItsCirclesAndGivesItsPlans() throws Exception {
        SearchRechargePlanActivity search = chooseAirtelAndCircle(1);
        RecyclerView circles = search.findViewById(R.id.rv_circle);
        // Kept to tell when choosing the other operator has replaced the circle adapter.
        RecyclerView.Adapter<?> airtelCircles = circles.getAdapter();
        search.findViewById(R.id.card_operator).performClick();
        RecyclerView operators = search.findViewById(R.id.rv_operator);
        // Lays the operator list out so that its second row exists to be clicked.
        rows(operators);
        operators.getChildAt(1).performClick();
        waitFor(() -> circles.getAdapter() != airtelCircles);
        // Choosing a different operator clears the circle chosen before.
        assertEquals("", ((TextView) search.findViewById(R.id.text_circle)).getText().toString());
        search.findViewById(R.id.card_circle).performClick();
        // The second operator lists only its own single circle.
        assertEquals(List.of("Delhi NCR"), rows(circles));
        circles.getChildAt(0).performClick();

        search.findViewById(R.id.img_submit).performClick();
        Operator_RechargePlan plans = Robolectric.buildActivity(Operator_RechargePlan.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tab_operator);
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Jio Recharge Plan", ((TextView) plans.findViewById(R.id.title)).getText().toString());
        assertEquals("Popular", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void aSecondConnectivityBroadcastListsEachOperatorOnceAndLeavesNoDialogUp() throws Exception {
        SearchRechargePlanActivity search = openSearch();
        // A second broadcast starts a second operator fetch on top of the first.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView operators = search.findViewById(R.id.rv_operator);
        waitFor(() -> operators.getAdapter() != null);
        RecyclerView.Adapter<?> first = operators.getAdapter();
        // Waits for the second fetch to replace the first adapter; the list must still hold each
        // operator once.
        waitFor(() -> operators.getAdapter() != first);
        search.findViewById(R.id.card_operator).performClick();
        assertEquals(List.of("Airtel", "Jio"), rows(operators));
        // Every dialog shown along the way, by either fetch, must have been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void pagesWithoutTheirDataScriptGiveEmptyLists() throws Exception {
        String server = System.getProperty("stub.server");
        // The trailing ? makes anything the app appends into a query string, so every request is
        // served that same page.
        System.setProperty("stub.server", server + "/privacy.html?"); // a page without __NEXT_DATA__
        try {
            RecyclerView operators = openSearch().findViewById(R.id.rv_operator);
            waitFor(() -> operators.getAdapter() != null);
            assertEquals(0, operators.getAdapter().getItemCount());
            // The extras are passed directly to the plan screen, without going through the search
            // screen.
            Intent intent = new Intent().putExtra("Slug_Operator", "airtel").putExtra("Slug_Circle", "delhi-ncr");
            ViewPager pager = Robolectric.buildActivity(Operator_RechargePlan.class, intent).setup().get().findViewById(R.id.view_pager_operator);
            waitFor(() -> pager.getAdapter() != null);
            // A page without the data script gives a pager with no pages.
            assertEquals(0, pager.getAdapter().getCount());
        } finally {
            // Restored in finally so later tests use the base address again.
            System.setProperty("stub.server", server);
        }
    }

    @Test
    public void submitOrCircleBeforeChoosingAnOperatorOnlyTellsTheUser() {
        // Nothing is waited for here, so both clicks happen before any operator is chosen.
        SearchRechargePlanActivity search = openSearch();
        search.findViewById(R.id.img_submit).performClick();
        assertEquals("Please Select Operator and Circle", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.card_circle).performClick();
        assertEquals("Please First Operator select", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.card_circle_rv_dialog).getVisibility());
        // Neither click may start an activity; a null means the queue is empty.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }
}
