/*
 * Exercises BrileToSettingActivity and SetRingtoneActivity: the flash switch and sound type kept
 * across reopening, a bundled tune or a cut of a device song saved as the ringtone path and name,
 * preview playback stopped and released, a failed save reported, the song list not doubled when
 * its view is made again, and back after recreation. Device music comes from Music, registered
 * under the "media" authority and pointing at the song file made in setUp. ShadowMediaPlayer
 * reports a 10-second length for every source, so players can prepare without real audio.
 */
package sparking.mobile.location.lions.llc.BrileTo.ui.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.rm.rmswitch.RMSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import app.gif.RingtoneDialogFragment;
import app.gif.RingtoneFragment;
import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class CallerSettingsTest {
    /**
     * Static so the nested Music provider, built by Robolectric, can reach it; made afresh in each
     * setUp.
     */
    private static File song;
    private Application app;

    /** The device's music: one 10-second song. */
    public static class Music extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{AudioColumns.TITLE, AudioColumns.ARTIST, AudioColumns.DATA,
                    AudioColumns.DISPLAY_NAME, AudioColumns.DURATION});
            cursor.addRow(new Object[]{"Morning", "Band", song.getAbsolutePath(), "morning.mp3", "10000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Duration 10000 ms and preparation delay 0 for any data source, so prepare completes at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        song = new File(app.getCacheDir(), "morning.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // 4000 bytes; their content does not matter, only the length, which the cut test
            // compares against.
            out.write(new byte[4000]);
        }
        // "media" is MediaStore's authority, so audio queries made by the ringtone screen reach
        // Music.
        Robolectric.setupContentProvider(Music.class, "media");
    }

    private static BrileToSettingActivity openSettings() {
        return Robolectric.buildActivity(BrileToSettingActivity.class).setup().get();
    }

    /**
     * 4000 pixels tall so every row of the lists gets a view holder; the tune loop reads holders
     * for all positions and would get null for rows left off screen.
     */
    private static RecyclerView laidOut(Fragment fragment, int id) {
        RecyclerView list = fragment.getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The ringtone screen is built from the intent settings started, so any extras it set carry
     * over; the idle runs work posted while the lists load.
     */
    private SetRingtoneActivity openRingtones() {
        BrileToSettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_tune).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        SetRingtoneActivity ringtones = Robolectric.buildActivity(SetRingtoneActivity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        return ringtones;
    }

    private static <T extends Fragment> T tab(SetRingtoneActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void flashAndSoundTypeAreKeptAfterReopening() throws Exception {
        BrileToSettingActivity settings = openSettings();
        ((RMSwitch) settings.findViewById(R.id.switch_flash)).toggle();
        settings.findViewById(R.id.ll_sound).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_both).performClick();
        // The sound dialog closes later than the tap; up to 250 rounds of 20 ms, about 5 seconds,
        // are waited before reopening.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }

        BrileToSettingActivity reopened = openSettings();
        assertTrue(((RMSwitch) reopened.findViewById(R.id.switch_flash)).isChecked());
        assertTrue(app.getSharedPreferences(AppConstants.flashPrefsName, 0).getBoolean(AppConstants.flashKey, false));
        // Reopened from scratch, the screen must read both values back from storage.
        assertEquals("Both Sound", ((TextView) reopened.findViewById(R.id.tv_video_sound)).getText().toString());
    }

    @Test
    public void bundledTuneIsSavedAndSettingsShowsItsName() {
        SetRingtoneActivity ringtones = openRingtones();
        RecyclerView tunes = laidOut(tab(ringtones, RingtoneDialogFragment.class), R.id.recycle_tune);
        for (int i = 0; i < tunes.getAdapter().getItemCount(); i++) {
            View row = tunes.findViewHolderForAdapterPosition(i).itemView;
            // The tune row is found by its shown title; when no row says "anthem", nothing is
            // tapped and the checks below fail.
            if (((TextView) row.findViewById(R.id.tv_tune)).getText().toString().equals("anthem")) {
                row.findViewById(R.id.btn_set_ring).performClick();
                break;
            }
        }
        File saved = new File(app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.KEY_RINGTONE_PATH, ""));
        assertTrue(saved.length() > 0);
        // A freshly opened settings screen shows the stored tune name.
        assertEquals("anthem", ((TextView) openSettings().findViewById(R.id.tv_tune_ring)).getText().toString());
    }

    @Test
    public void customCutOfADeviceSongIsSaved() {
        SetRingtoneActivity ringtones = openRingtones();
        ((TabLayout) ringtones.findViewById(R.id.tab_layout_song)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView songs = laidOut(tab(ringtones, RingtoneFragment.class), R.id.recycler_song);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSelectSection).performClick();

        File saved = new File(app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.KEY_RINGTONE_PATH, ""));
        // The saved cut has the same length as the 4000-byte song file.
        assertEquals(song.length(), saved.length());
        // The stored name is the song's TITLE column, "Morning", not its file name.
        assertEquals("Morning", app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.ringtoneNameKey, ""));
    }

    private static Dialog openFirstSong(SetRingtoneActivity ringtones) {
        ((TabLayout) ringtones.findViewById(R.id.tab_layout_song)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        laidOut(tab(ringtones, RingtoneFragment.class), R.id.recycler_song).findViewHolderForAdapterPosition(0).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean previewLoopRuns() {
        // Scans the stack of every live thread in the JVM for a frame mentioning PlaybackLoopTask.
        return Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.toString(s).contains("PlaybackLoopTask"));
    }

    @Test
    public void pausedPreviewEndsItsLoopAndClosingReleasesIt() throws Exception {
        Dialog dialog = openFirstSong(openRingtones());
        View play = dialog.findViewById(R.id.imageViewPlaySelectSection);
        // The click listener of the play button holds the preview player in a private field named
        // preview, read by reflection.
        View.OnClickListener toggle = shadowOf(play).getOnClickListener();
        Field preview = toggle.getClass().getDeclaredField("preview");
        preview.setAccessible(true);
        // Two taps: play, then pause; pausing must end the loop thread, polled for up to 100
        // rounds of 20 ms.
        play.performClick();
        play.performClick();
        for (int i = 0; i < 100 && previewLoopRuns(); i++) Thread.sleep(20);
        assertFalse(previewLoopRuns());

        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(getMainLooper()).idle();
        // END is the shadow player's state after release, so closing the dialog must release the
        // preview player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) preview.get(toggle)).getState());
    }

    @Test
    public void failedCutIsToldAndKeepsTheDialog() {
        // A folder stands where the cut would be written.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "LiveCallerRingtone/Caller_Ringtone_001.mp3/in-the-way").mkdirs();
        Dialog dialog = openFirstSong(openRingtones());
        dialog.findViewById(R.id.buttonSelectSection).performClick();
        assertEquals("Ringtone could not be saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void customTabListsEachSongOnceWhenItsViewIsMadeAgain() {
        SetRingtoneActivity ringtones = openRingtones();
        ((TabLayout) ringtones.findViewById(R.id.tab_layout_song)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RingtoneFragment custom = tab(ringtones, RingtoneFragment.class);
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view on the
        // same fragment instance; Music has one song, so the rebuilt list must still hold exactly
        // one.
        ringtones.getSupportFragmentManager().beginTransaction().detach(custom).commitNow();
        ringtones.getSupportFragmentManager().beginTransaction().attach(custom).commitNow();
        assertEquals(1, laidOut(custom, R.id.recycler_song).getAdapter().getItemCount());
    }

    @Test
    public void earlierTuneIsReleasedWhenAnotherIsTapped() {
        SetRingtoneActivity ringtones = openRingtones();
        Fragment tunes = tab(ringtones, RingtoneDialogFragment.class);
        laidOut(tunes, R.id.recycle_tune).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_set_ring).performClick();
        // AppConstants.mediaPlayer is shared static state; the player of the first tapped tune is
        // kept before tapping another row.
        MediaPlayer first = AppConstants.mediaPlayer;
        laidOut(tunes, R.id.recycle_tune).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_set_ring).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void backAfterTheRingtoneScreenIsRecreatedLeavesIt() {
        // Recreated straight after setup, without an intent from settings.
        SetRingtoneActivity ringtones = Robolectric.buildActivity(SetRingtoneActivity.class).setup().recreate().get();
        ringtones.onBackPressed();
        assertTrue(ringtones.isFinishing());
    }

    @Test
    public void storedFlashShowsOnInANewProcess() {
        app.getSharedPreferences(AppConstants.flashPrefsName, 0).edit().putBoolean(AppConstants.flashKey, true).commit();
        // The static flag is forced false, as in a new process, so the switch must take its state
        // from the stored preference.
        AppConstants.flashEnabled = false;
        assertTrue(((RMSwitch) openSettings().findViewById(R.id.switch_flash)).isChecked());
    }
}
