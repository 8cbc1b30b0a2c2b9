/*
 * Lists the device's music tracks and lets the user cut a section of one into a ringtone file.
 * onCreateView sets up the views and optional banner ads, then queries MediaStore into the songs
 * list shown by a SongAdapter; a song click opens a dialog with its own preview MediaPlayer, a
 * range seekbar, and play and save controls. The seekbar writes the static selectedStartMs and
 * selectedEndMs, which PlayClickListener and its loop thread read to play the section. Saving maps
 * the millisecond range to byte offsets in the file, copies those bytes to a fixed file under the
 * public Music folder, and records its path and the song title in shared preferences.
 */
package app.gif;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brileto.adapter.SongAdapter;
import utils.AppConstants;
import app.location.LocationPrefs;
import app.location.LocationUtils;
import app.model.Song;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sparking.mobile.location.lions.llc.R;

/**
 * Serves as the SongAdapter's click listener; each tap on a row arrives in onSongClick with the
 * row position and the list it came from.
 */
public class RingtoneFragment extends androidx.fragment.app.Fragment implements SongAdapter.OnSongClickListener {
    private MediaPlayer mediaPlayer;
    private File selectedFile;
    private Uri selectedUri;
    /**
     * Start position of the last seek made by the seekbar listener, shared by all instances; its
     * initial -1 equals no seekbar start of 0 or more, so the first change always seeks to the
     * start.
     */
    private static long lastSeekMs = -1;
    private ArrayList<Song> songs = new ArrayList<>();
    private View rootView;
    private Dialog dialog;

    /**
     * Package-visible so PlayClickListener can swap its play and pause icons; it is rebound to the
     * newest dialog on each song click.
     */
    ImageView imageViewPlaySelectSection;
    private TextView textViewStart, textViewEnd, tv_song_name_bottom;
    private TextView tvDuration;
    private CrystalRangeSeekbar rangeSeekbar;
    private Button buttonSelectSection;

    private TextView textView6;
    /**
     * Selection bounds in milliseconds, static and package-visible so PlayClickListener and
     * PlaybackLoopTask can read them without a fragment reference; the seekbar listener writes
     * them, and they keep their values from one dialog to the next.
     */
    static long selectedEndMs;
    static long selectedStartMs;
    private RecyclerView recyclerView;
    private Context context;
    private LocationPrefs preferenceStore = new LocationPrefs();
    private FrameLayout adContainer;


    private AdView adView;


    /**
     * Returns a path in a LiveCallerRingtone folder under the public Music directory, falling back
     * to /sdcard when that folder cannot be made a directory. Any file already at the returned
     * path is deleted first, so each save under the same name replaces the previous one.
     */
    private String buildRingtonePath(CharSequence displayName, String extension) {
        String externalStoragePublicDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                        + File.separator + "LiveCallerRingtone";
        File file = new File(externalStoragePublicDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        String folderPath = externalStoragePublicDirectory;
        File folder = new File(folderPath);
        folder.mkdirs();
        if (!folder.isDirectory()) {
            folderPath = "/sdcard";
        }
        if (new File(folderPath + "/" + displayName + extension).exists()) {
            new File(folderPath + "/" + displayName + extension).delete();
        }
        return folderPath + "/" + displayName + extension;

    }

    private void initAd() {
        // Init SDK
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create the banner view
        adView = new AdView(context);
        // ringtoneAdUnitId must already hold the ad unit id; initViews sets it before calling initAd.
        adView.setAdUnitId(LocationUtils.ringtoneAdUnitId);

        adContainer.addView(adView);

        // Load the banner ad.
        loadBannerAd();
    }


    /**
     * Needs the adView built in initAd and an attached activity, because getAdSize reads the
     * activity's display.
     */
    private void loadBannerAd() {
        // Create a request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the width to density-independent pixels, which the adaptive banner size
        // expects; for example, 1080 px at density 2.75 gives 392 after truncation.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


    private void setupRecyclerView() {
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // loadSongs refills the songs field, so a view created again lists each song once.
        loadSongs(context);

        // The ad container is shown only when at least one song was found; with an empty list, the
        // recycler gets no adapter and the banner is hidden.
        if (!(songs.size() == 0)) {
            adContainer.setVisibility(View.VISIBLE);
            SongAdapter songAdapter = new SongAdapter(context, songs, this);
            recyclerView.setAdapter(songAdapter);
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Must run before setupRecyclerView, which uses the context and adContainer set here. Ads are
     * set up only when a network is available, the DOWNLOAD_STORE flag is saved as true, and the
     * stored ads setting equals "true" in any letter case.
     */
    private void initViews() {
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.recycler_song);
        adContainer = rootView.findViewById(R.id.ad_view_container);
        if (LocationUtils.isNetworkAvailable(getActivity())
                && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {


            // Copies the stored ad unit id and the ads switch into static fields of LocationUtils,
            // where initAd reads the id.
            LocationUtils.ringtoneAdUnitId = preferenceStore.getAdUnitId(getActivity());
            LocationUtils.ringtoneAdsEnabled = preferenceStore.getAdsEnabled(getActivity());
            if (LocationUtils.ringtoneAdsEnabled.equalsIgnoreCase("true")) {
                initAd();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_fragment, container, false);
        initViews();
        setupRecyclerView();
        // The fragment-wide player is created after the views; onDestroy stops, resets and
        // releases it, and the dialog's close and save handlers stop it.
        mediaPlayer = new MediaPlayer();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        // The same network and flag test as initViews guards the banner calls; the null check
        // covers the case where the ads setting kept initAd from running.
        if (LocationUtils.isNetworkAvailable(getActivity())
                && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            if (adView != null) {
                adView.destroy();
            }
        }

    }

    @Override
    public void onPause() {
        // Pauses the banner while the fragment is out of the foreground, under the same test as
        // onDestroy; onResume resumes it.
        if (LocationUtils.isNetworkAvailable(getActivity())
                && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            if (adView != null) {
                adView.pause();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (LocationUtils.isNetworkAvailable(getActivity())
                && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            if (adView != null) {
                adView.resume();
            }
        }

    }

    @Override
    public void onSongClick(int position, String songName, Song audio, ArrayList<Song> dataList) {

        // A fresh preview player for each click, referenced only by this dialog's listeners and
        // released when the dialog closes.
        final MediaPlayer previewMediaPlayer = new MediaPlayer();

        // The song's path column is parsed as a Uri; its string form later becomes selectedFile,
        // the file the save handler reads bytes from.
        selectedUri = Uri.parse(dataList.get(position).getPath());

        // prepare is synchronous, so the player can seek and start by the time the dialog shows; a
        // failure is only printed, and the dialog still opens.
        try {
            previewMediaPlayer.setDataSource(context, selectedUri);
            previewMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_ringtone);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the dialog do not close it; it closes through the close icon, a
        // successful save, or cancellation.
        dialog.setCanceledOnTouchOutside(false);

        imageViewPlaySelectSection = dialog.findViewById(R.id.imageViewPlaySelectSection);
        textViewStart = dialog.findViewById(R.id.textViewStart);
        textView6 = dialog.findViewById(R.id.textView6);
        tv_song_name_bottom = dialog.findViewById(R.id.tv_song_name_bottom);
        textViewEnd = dialog.findViewById(R.id.textViewEnd);
        tvDuration = dialog.findViewById(R.id.textViewDurationSelectSection);
        rangeSeekbar = dialog.findViewById(R.id.rangeSeekbar);
        buttonSelectSection = dialog.findViewById(R.id.buttonSelectSection);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mediaPlayer.stop();
                previewMediaPlayer.stop();
            }
        });


        tv_song_name_bottom.setText(songName);
        tvDuration.setText(formatTime(Long.parseLong(dataList.get(position).getDuration())));


        imageViewPlaySelectSection.setVisibility(View.VISIBLE);
        selectedFile = new File(selectedUri.toString());
        // File size in bytes, the basis for turning millisecond positions into byte offsets when
        // saving.
        final long originalMp3TotalLength = selectedFile.length();


        rangeSeekbar.setMinValue(0.0F);
        // The seekbar spans the whole song in milliseconds, taken from the song's duration string,
        // so its values serve directly as playback positions.
        rangeSeekbar.setMaxValue(Long.parseLong(dataList.get(position).getDuration()));


        // An unstarted placeholder so that loopThread is not null before the first play;
        // interrupting and joining a thread that never started returns at once.
        final Thread thread = new Thread();

        previewMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imageViewPlaySelectSection.setImageResource(R.drawable.ic_play);
                // Rewinds to the selection start so the next play begins at the selected section.
                mp.seekTo((int) (selectedStartMs));

            }
        });


        final PlayClickListener playClickListener = new PlayClickListener(this, previewMediaPlayer, dataList, position, thread);
        imageViewPlaySelectSection.setOnClickListener(playClickListener);

        // However the dialog closes, its playback loop ends before the player is released.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The interrupt is what lets PlaybackLoopTask's busy-wait return, so the join
                // below ends promptly while the loop is still waiting.
                playClickListener.loopThread.interrupt();
                try {
                    playClickListener.loopThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                previewMediaPlayer.release();
            }
        });


        /**
         *     Button to select a section of the audio file.
         */
        buttonSelectSection.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            public void onClick(View v) {
                // The section length in milliseconds is turned into a string and parsed back to
                // int. Selections longer than 16304 ms only show a toast and save nothing; for
                // example, start 10000 and end 30000 give 20000.
                String endTime = String.valueOf(selectedEndMs - selectedStartMs);
                String maxTime = String.valueOf(16304);

                int endN = Integer.parseInt(endTime);
                int maxN = Integer.parseInt(maxTime);

                if (maxN < endN){
                    Toast.makeText(context, "Your Ringtone must be maximum 15 second.", Toast.LENGTH_SHORT).show();
                }else {
                    // Setup starting point at beginning of your selection.
                    long startFrom = scaleToPosition(selectedStartMs, Long.parseLong(dataList.get(position).getDuration()), originalMp3TotalLength);
                    // Setup length for your selection.
                    long restData = scaleToPosition(selectedEndMs, Long.parseLong(dataList.get(position).getDuration()), originalMp3TotalLength) - startFrom;


                    // The file name is fixed, so every save overwrites the same ringtone file, and
                    // the stored path always points at it.
                    String ringtonePath = buildRingtonePath("Caller_Ringtone_001", ".mp3");
                    try {
                        // BufferedStream is just for performance
                        BufferedInputStream ins = new BufferedInputStream(new FileInputStream(selectedFile));
                        // Forward your read bytes to the offset position you want to start.
                        ins.skip(startFrom);

                        // Prepare output stream
                        File mp3Copy = new File(ringtonePath);
                        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(mp3Copy));

                        // Copies restData bytes one at a time from the skipped-to offset; the
                        // buffered streams keep these single-byte calls from reaching the file
                        // each time.
                        while (restData-- > 0) {
                            // Read and write at the same time.
                            os.write(ins.read());
                        }
                        ins.close();
                        os.close();
                        File copyFile = new File(ringtonePath);


                        // Records the saved file's absolute path and the song title under
                        // AppConstants keys; apply writes them in the background.
                        SharedPreferences sp = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(AppConstants.KEY_RINGTONE_PATH, copyFile.getAbsolutePath());
                        editor.putString(AppConstants.ringtoneNameKey, dataList.get(position).getTitle());
                        editor.apply();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Ringtone could not be saved.", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Ringtone could not be saved.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Runs only when the copy succeeded; on a failure the dialog stays open.
                    mediaPlayer.stop();
                    previewMediaPlayer.stop();
                    dialog.dismiss();
                }
            }
        });

        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Each thumb move updates both labels and the static bounds read by the play
                // controls.
                textViewStart.setText(formatTime((Long) minValue));
                textViewEnd.setText(formatTime((Long) maxValue));

                selectedStartMs = (Long) minValue;
                selectedEndMs = (Long) maxValue;

                // A changed start means the left thumb moved, so the preview jumps to the new
                // start. Otherwise the right thumb moved, and the preview jumps to 5000 ms before
                // the new end; for example, an end of 20000 seeks to 15000.
                if (lastSeekMs != selectedStartMs) {
                    previewMediaPlayer.seekTo((int) (selectedStartMs));
                    lastSeekMs = selectedStartMs;
                } else {
                    previewMediaPlayer.seekTo((int) (selectedEndMs) - 5000);
                }
            }
        });

        dialog.show();
    }

    public void closeActivity() {
        getActivity().finish();
    }


    /**
     * Queries MediaStore for audio marked as music and refills the songs field with one Song per
     * row, returning that same list. Below Android O no query runs, so the list keeps whatever it
     * held before.
     */
    public List<Song> loadSongs(Context context) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Query to Content Resolver
        String[] projection = {
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.ArtistColumns.ARTIST,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DURATION
        };

        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0",
                    null,
                    null);
        }

        if (cursor != null) {
            songs.clear();
            while (cursor.moveToNext()) {

                Song song = new Song();
                // Column indexes follow the projection order: title, artist, data path, display
                // name, duration; the duration is kept as a string and parsed with Long.parseLong
                // where it is used.
                String title = cursor.getString(0);
                String artistName = cursor.getString(1);
                String path = cursor.getString(2);
                String fileName = cursor.getString(3);
                String duration = cursor.getString(4);

                song.setTitle(title);
                song.setDisplayName(fileName);
                song.setDuration(duration);
                song.setArtist(artistName);
                song.setPath(path);

                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }


    /**
     * Maps a position in proportion from one scale to another. For a 180000 ms song of 5400000
     * bytes, 30000 ms maps to 30000 * 5400000 / 180000 = 900000 bytes; multiplying before dividing
     * keeps precision in integer math.
     */
    long scaleToPosition(long startPos, long totalTime, long totalSize) {
        return startPos * totalSize / totalTime;
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds, dropping leftover milliseconds: 75000
     * gives 75 seconds, so "01:15". Minutes have no cap, so 6000000 ms gives "100:00".
     */
    public String formatTime(long time) {
        if (time == 0) {
            return "00:00";
        }

        long totalSeconds = time / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;

        String minStr = "" + minutes;
        String secStr = "" + seconds;

        if (minutes < 10) {
            minStr = "0" + minutes;
        }

        if (seconds < 10) {
            secStr = "0" + seconds;
        }

        return minStr + ":" + secStr;
    }


}
