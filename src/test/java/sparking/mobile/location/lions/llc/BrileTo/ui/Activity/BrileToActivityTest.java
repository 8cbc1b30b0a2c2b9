/*
 * Drives BrileToActivity under Robolectric through its gif, photo and video tabs and its
 * caller-screen switch, checking what each grid lists, which files land under the app's files
 * folder and which activity is started next. Every test builds a fresh activity through open,
 * which first sets the shadow ConnectivityManager online or offline. Online, the lists come from
 * StubServer; offline, they come from files copied out of MEDIA into the download folders. Loading
 * is asynchronous, so grids are laid out by grid and polled by await until their counts match.
 * setUp must run first.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rm.rmswitch.RMSwitch;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import api.RetrofitClient;
import app.db.ContactDatabase;
import app.gif.CallerPhotoFragment;
import app.gif.GifFragment;
import app.gif.VideoFragment;
import sparking.mobile.location.lions.llc.R;
import stubserver.StubServer;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class BrileToActivityTest {
    /**
     * Relative path, resolved against the test run's working directory; tests copy from it to fake
     * earlier downloads and compare file sizes against it.
     */
    private static final File MEDIA = new File("stubs/server/caller");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The list's address is native-lib's stringPhotoJNIGifData() (<server>/caller/). RetrofitClient
        // keeps one client per process, perhaps built before this server started: it is built again.
        StubServer.start();
        Field client = RetrofitClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // The field is static, so the instance argument of set is null; the next RetrofitClient
        // call then sees no client.
        client.set(null, null);
        // The host starts no content provider by itself: Picasso's, which the grid's thumbnails need.
        Robolectric.setupContentProvider(PicassoProvider.class, "sparking.mobile.location.lions.llc.com.squareup.picasso");
        // Granted on the shadow application, so every permission check in the screens and tabs
        // sees these as granted in every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.DISABLE_KEYGUARD,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.WRITE_SETTINGS);
    }

    /**
     * Sets the network state before the activity exists, so the tabs see it from their first load;
     * setup() runs create, start and resume, and the idle runs work posted during them before the
     * activity is returned.
     */
    private BrileToActivity open(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // Both the legacy NetworkInfo and the capabilities of the active network say online,
            // so either kind of connectivity check agrees.
            NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
            // Sticky, so a receiver registered later by a tab still gets this intent at
            // registration.
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            // Offline means no active network at all, not a disconnected one.
            shadowOf(connectivity).clearAllNetworks();
        }
        BrileToActivity activity = Robolectric.buildActivity(BrileToActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches only the fragments the support fragment manager currently holds and returns the
     * first instance of type; no match fails the test with an AssertionError.
     */
    private static <T extends Fragment> T tab(BrileToActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * A RecyclerView makes no view holders until measured and laid out; this forces an exact 1080
     * by 1920 box. Calling it again after items arrive lays out the new rows, so
     * findViewHolderForAdapterPosition returns non-null for visible rows.
     */
    private static RecyclerView grid(Fragment fragment, int id) {
        RecyclerView grid = fragment.getView().findViewById(id);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static int count(RecyclerView grid) {
        // -1 means no adapter yet, kept apart from an adapter with 0 items, so a wait for 0 only
        // passes once an adapter is set.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    /**
     * Up to 400 rounds of draining the main looper and sleeping 20 ms, about 8 seconds in all, so
     * background loads can finish and post back; still false after that fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eachTabListsItsServedItems() throws Exception {
        BrileToActivity activity = open(true);
        RecyclerView gifs = grid(tab(activity, GifFragment.class), R.id.recycler_gif);
        RecyclerView photos = grid(tab(activity, CallerPhotoFragment.class), R.id.recycler_photo);
        RecyclerView videos = grid(tab(activity, VideoFragment.class), R.id.recycler_video);
        // The server lists two gifs, two photos and one video; all three tabs load at once, so one
        // wait covers them.
        await(() -> count(gifs) == 2 && count(photos) == 2 && count(videos) == 1);
    }

    @Test
    public void downloadedGifIsSavedAndOpensInSetGif() throws Exception {
        BrileToActivity activity = open(true);
        RecyclerView gifs = grid(tab(activity, GifFragment.class), R.id.recycler_gif);
        await(() -> count(gifs) == 2);
        // Laid out again because the items arrived after the first layout. The first tap on a not
        // yet saved gif opens a dialog, and btn_yes starts the download.
        grid(tab(activity, GifFragment.class), R.id.recycler_gif).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)).performClick();

        File gif = new File(app.getFilesDir(), AppConstants.DOWNLOAD_FOLDER + "/gif_1.gif");
        long size = new File(MEDIA, "gif_1.gif").length();
        // Waits for the saved file to reach the served file's exact length and for its jpg
        // sibling, so a file still being written does not pass.
        await(() -> gif.length() == size && new File(gif.getParentFile(), "gif_1.jpg").exists());

        // A second tap on the now saved gif opens SetGifActivity with the file's Uri in "Selected"
        // instead of the dialog.
        gifs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetGifActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(gif), started.getParcelableExtra("Selected"));
    }

    @Test
    public void offlineGifTabListsTheSavedGifs() throws Exception {
        // Offline, the only source is this folder; a gif and its jpg are copied in, and the grid
        // must list exactly that one gif.
        File folder = new File(app.getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        folder.mkdirs();
        for (String name : new String[]{"gif_2.gif", "gif_2.jpg"}) {
            Files.copy(new File(MEDIA, name).toPath(), new File(folder, name).toPath());
        }
        BrileToActivity activity = open(false);
        RecyclerView gifs = grid(tab(activity, GifFragment.class), R.id.recycler_gif);
        assertEquals(1, count(gifs));
        gifs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Uri.fromFile(new File(folder, "gif_2.gif")),
                shadowOf(activity).getNextStartedActivity().getParcelableExtra("Selected"));
    }

    @Test
    public void createdPhotoIsCroppedSavedAndOpensInSetImage() throws Exception {
        // Flow: create photo starts a crop request; CropImageActivity is built from it and itself
        // asks for a picture; the picked file is handed to it; its result is handed back to the
        // host, which saves one file and opens SetImageActivity.
        BrileToActivity activity = open(false);
        tab(activity, CallerPhotoFragment.class).getView().findViewById(R.id.iv_create_photo).performClick();
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // The picked picture is a copy in the cache folder, given to the cropper as a file Uri.
        Files.copy(new File(MEDIA, "photo_1.jpg").toPath(), picked.toPath());
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        assertTrue(cropper.isFinishing());

        // The activities are built separately, so the cropper's result code and intent are passed
        // to the host by hand, keyed by the original crop request.
        shadowOf(activity).receiveResult(cropRequest, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File[] created = new File(app.getFilesDir(), AppConstants.CREATED_PHOTO_FOLDER).listFiles();
        assertEquals(1, created.length);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetImageActivity.class.getName(), started.getComponent().getClassName());
        SetImageActivity set = Robolectric.buildActivity(SetImageActivity.class, started).setup().get();
        // Applied as the default and for a picked contact, the theme is the path of a picture file.
        set.findViewById(R.id.iv_set).performClick();
        set.findViewById(R.id.tv_default).performClick();
        // The fake contacts must be registered before setForContact builds ContactPicker, which
        // queries them.
        Robolectric.setupContentProvider(CallerThemeTest.Contacts.class, "com.android.contacts");
        CallerThemeTest.setForContact(set, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(new File(app.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, 0).getString(AppConstants.KEY_SELECTED_URI, "")).isFile());
        assertTrue(new File(new ContactDatabase(app).getAllContacts().get(0).getTheme()).isFile());
    }

    @Test
    public void switchStoresTheCallerScreenFlag() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The dialer role is both available and already held, so the switch reaches its
        // confirmation dialog without asking for it.
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
        BrileToActivity activity = open(false);
        RMSwitch toggle = activity.findViewById(R.id.switch_theme);

        toggle.toggle();
        shadowOf(getMainLooper()).idle();
        ((Button) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(getMainLooper()).idle();
        // The default is false, so a missing key fails this check as well as a stored false.
        assertTrue(app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, false));
        assertTrue(toggle.isChecked());

        toggle.toggle();
        // The default is true here, so only a stored false passes; turning it off needs no dialog.
        assertFalse(app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true));
    }

    @Test
    public void gifTabHearsNetworkChanges() throws Exception {
        Field receiver = GifFragment.class.getDeclaredField("networkReceiver");
        receiver.setAccessible(true);
        // Reads the private networkReceiver of the gif tab and checks it is among the receivers
        // registered for CONNECTIVITY_ACTION.
        Object gifReceiver = receiver.get(tab(open(true), GifFragment.class));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).contains(gifReceiver));
    }

    @Test
    public void serverErrorShowsTheSavedItems() throws Exception {
        File folder = new File(app.getFilesDir(), AppConstants.DOWNLOAD_FOLDER);
        folder.mkdirs();
        Files.copy(new File(MEDIA, "gif_2.gif").toPath(), new File(folder, "gif_2.gif").toPath());
        // An existing, empty video folder for the video tab to list, giving the expected count of
        // 0.
        new File(app.getFilesDir(), AppConstants.videoFolder).mkdirs();
        // Served from an empty folder, the media list answers 404.
        System.setProperty("stub.server.root", "target/no-such-folder");
        try {
            BrileToActivity activity = open(true);
            RecyclerView gifs = grid(tab(activity, GifFragment.class), R.id.recycler_gif);
            RecyclerView photos = grid(tab(activity, CallerPhotoFragment.class), R.id.recycler_photo);
            RecyclerView videos = grid(tab(activity, VideoFragment.class), R.id.recycler_video);
            // With the server failing, the tabs fall back to saved items: one gif, one photo
            // entry, no videos.
            await(() -> count(gifs) == 1 && count(photos) == 1 && count(videos) == 0);
        } finally {
            // Cleared in finally, so later tests in the same JVM get the normal server root even
            // when the wait fails.
            System.clearProperty("stub.server.root");
        }
    }

    @Test
    public void recordedVideoOpensWithoutResultDataAndAPickWithoutPathOpensNothing() throws Exception {
        BrileToActivity activity = open(false);
        View create = tab(activity, VideoFragment.class).getView().findViewById(R.id.iv_create_video);
        create.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera is given a content Uri to write to, not a file Uri.
        assertEquals("content", ((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The camera's result carries no data; the host must still open the recorded file, found
        // under videoFolder.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, null);
        Uri recorded = shadowOf(activity).getNextStartedActivity().getParcelableExtra("URI");
        assertEquals(new File(app.getFilesDir(), AppConstants.videoFolder), new File(recorded.getPath()).getParentFile());

        create.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // A content Uri with nothing behind it in the test environment, so no file path can be
        // resolved for the pick.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        // The pick is the last activity started.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backOnThePhotoTabAfterRecreationLeaves() {
        ActivityController<BrileToActivity> controller = Robolectric.buildActivity(BrileToActivity.class).setup();
        // Recreated before use, so back is handled by the activity as rebuilt from saved state.
        BrileToActivity activity = controller.recreate().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decliningAStepOfTheSwitchStopsThereAndStoresOff() {
        // The dialer role is available but not held, and overlays start disallowed, so turning the
        // switch on walks every step: overlay permission, write-settings permission, confirmation
        // dialog, then the role request.
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        BrileToActivity activity = open(false);
        RMSwitch toggle = activity.findViewById(R.id.switch_theme);
        toggle.toggle();
        shadowOf(getMainLooper()).idle();
        Intent overlay = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Declining a step must start nothing further; getNextStartedActivityForResult returns
        // null when no request is queued.
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Overlays now allowed but WRITE_SETTINGS errored, so the second attempt stops at the
        // write-settings request.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        toggle.toggle();
        shadowOf(getMainLooper()).idle();
        Intent writeSettings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(writeSettings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With both permissions granted, the third attempt reaches the dialog and then the role
        // request; declining the role leaves the flag false and the switch off.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        toggle.toggle();
        shadowOf(getMainLooper()).idle();
        ((Button) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(getMainLooper()).idle();
        Intent role = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(role, Activity.RESULT_CANCELED, null);
        assertFalse(app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, true));
        assertFalse(toggle.isChecked());
    }
}
