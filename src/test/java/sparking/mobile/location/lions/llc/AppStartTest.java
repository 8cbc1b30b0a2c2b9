/*
 * Drives a full cold start under Robolectric: starts the local server, marks the network online,
 * then builds whatever activity the manifest's launcher intent names. The loop advances virtual
 * time until the splash starts another activity, which must be the home screen. That screen is
 * built from the very intent the splash sent. Each screen is laid out at 1080 by 1920, drawn to a
 * PNG and searched for visible texts. The test then checks the home screen's text count, the
 * analytics event count and the copied database.
 */
package sparking.mobile.location.lions.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubserver.StubServer;

/**
 * The start: runs the app the way Android does, on Robolectric as its host, with the stand-in
 * server. It resolves the launcher activity from the manifest, lets the splash run until it hands
 * over to the home screen, saves a screenshot of each screen it reaches under target/screens and
 * prints their visible texts. Run it with: mvn -B test -Dtest=AppStartTest (Robolectric draws natively here:
 * graphicsMode=NATIVE in robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRunsTheSplashThenShowsTheHomeScreen() throws Exception {
        StubServer.start();
        connect(RuntimeEnvironment.getApplication());
        // The event count is taken before launching, so the later check counts only the events the
        // two screens log.
        int logged = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.size();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(splash);

        // The splash copies its database on a background thread, then waits 8 s before going home.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        assertEquals(Photo_HomeActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so the home screen sees any extras it was given.
        Activity home = Robolectric.buildActivity(Photo_HomeActivity.class, next).setup().get();
        List<String> texts = show(home);
        // The title, the privacy icon's word and the twelve tiles.
        assertEquals(14, texts.size());
        // Both screens logged their analytics event as they opened.
        assertEquals(logged + 2, FirebaseAnalytics.getInstance(home).events.size());
        // The first run copied the asset database that the lookups read.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("findmobilenumberlocation").exists());
    }

    /** The host's network, on and with internet, as on a phone that is online. */
    static void connect(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Only the active network is changed, and it happens before any screen starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** Saves the screen as target/screens/NAME.png and prints its visible texts. */
    static List<String> show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to 1080 by 1920 whatever the host display reports; layout
        // then places it at the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        // Texts are collected depth-first, so the list follows the view tree from the root down.
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped even
        // when they are marked visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels do not count toward the expected total.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
