/*
 * Shows a list of bundled raw audio tunes in a RecyclerView and, when conditions allow, an
 * adaptive AdMob banner above or beside it. onCreateView inflates the layout, then initConfig sets
 * the context and ad container and may build the ad, then setupRingtoneList fills the list. The
 * static saveRingtone copies a chosen raw resource to one fixed MP3 file in the public Music
 * folder, records its path and name in shared preferences, and refreshes the list through the
 * static ringtoneList. The pause, resume and destroy callbacks drive the ad under the same network
 * and saved-flag condition used to create it.
 */
package app.gif;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brileto.adapter.TuneAdapter;
import utils.AppConstants;
import app.location.LocationPrefs;
import app.location.LocationUtils;
import app.res.RawRingtones;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import sparking.mobile.location.lions.llc.R;

public class RingtoneDialogFragment extends Fragment {

    private View rootView;
    private FrameLayout adContainer;
    private Context context;
    private ArrayList<String> ringtoneNames;
    /**
     * Static so the static saveRingtone can reach the adapter; it is assigned only in
     * setupRingtoneList, so a view must have been created before saveRingtone runs.
     */
    public static RecyclerView ringtoneList;
    private AdView adView;
    /**
     * Source of the ad unit id and the ads-enabled string copied into LocationUtils.
     */
    private LocationPrefs configStore = new LocationPrefs();


    /****************** AdMob Ads initialised   *********************/
    private void initAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create an ad.
        adView = new AdView(context);
        // LocationUtils.adUnitId is assigned in initConfig just before initAds is called, so the
        // id is current here.
        adView.setAdUnitId(LocationUtils.adUnitId);
        // Add the AdView to the view hierarchy.
        adContainer.addView(adView);

        // Start loading the ad in the background.
        loadAd();
    }


    /****************** Ad Size Method  *********************/
    private AdSize computeAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The width is converted from pixels to density-independent units, e.g. 1080 px at density
        // 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /****************** Ringtone List set up  *********************/
    private void setupRingtoneList() {
        // Collect the raw resource names by reflection, skipping the splash sound.
        ringtoneNames = new ArrayList<String>();
        // Every public field of RawRingtones is read, and each field's name becomes a list entry
        // as it stands.
        Field[] allRingtones = RawRingtones.class.getFields();
        for (int i = 0; i < allRingtones.length; i++) {
            String ringtoneString = allRingtones[i].getName();
            // The name "splash" is excluded in any letter case.
            if (!allRingtones[i].getName().equalsIgnoreCase("splash")) {
                ringtoneNames.add(ringtoneString);
            }
        }
        // Inserted at index 0 so the default choice is always the first row, e.g. fields splash,
        // bell, chime give Default Ringtone, bell, chime.
        ringtoneNames.add(0, "Default Ringtone");



        ringtoneList = rootView.findViewById(R.id.recycle_tune);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ringtoneList.setLayoutManager(layoutManager);

        // The adapter is attached, and the ad container shown, only in the non-empty branch.
        if(ringtoneNames.size()==0){

            adContainer.setVisibility(View.GONE);

        }else {

            adContainer.setVisibility(View.VISIBLE);


        TuneAdapter ringtoneAdapter = new TuneAdapter(context, ringtoneNames);

        ringtoneList.setAdapter(ringtoneAdapter);

        }
    }

    /****************** Configuration Method  *********************/
    private void initConfig() {
        // Set first because initAds, computeAdSize and setupRingtoneList all use context and
        // adContainer, so initConfig must run before setupRingtoneList.
        context=getActivity();
        adContainer = rootView.findViewById(R.id.ad_view_container);


        // Ads are set up only with a network connection and the saved DOWNLOAD_STORE flag true.
        if (LocationUtils.isNetworkAvailable(getActivity()) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            // Load the ad settings and show ads when enabled
            LocationUtils.adUnitId = configStore.getAdUnitId(getActivity());
            LocationUtils.adsEnabled=configStore.getAdsEnabled(getActivity());
            // The enabled setting is a string, matched case-insensitively against "true".
            if (LocationUtils.adsEnabled.equalsIgnoreCase("true")) {
                initAds();
            }
        }
    }

    /****************** AdMob Ads  *********************/
    private void loadAd() {
        // Runs only from initAds, after adView exists and sits in adContainer.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = computeAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /****************** Ringtone Select Method  *********************/
    public static void saveRingtone(Context context, String strSelectedName, int rawId, MediaPlayer player) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // Copy the raw resource into the public Music folder and remember it as the ringtone.
        InputStream inputStream = context.getResources().openRawResource(rawId);
        byte[] audio;
        try {
            // The buffer is sized from available() on the raw stream and filled by a single read
            // call.
            audio = new byte[inputStream.available()];
            inputStream.read(audio);
            inputStream.close();

            String folderPath = Environment
                    .getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MUSIC).getAbsolutePath()
                    + "/LiveCallerRingtone/";
            if (!new File(folderPath).exists()) {
                // mkdirs also creates any missing parent folders.
                new File(folderPath).mkdirs();
            }
            FileOutputStream fos = null;
            try {
                // The file name is fixed, so each selection overwrites the same file instead of
                // adding a new one.
                fos = new FileOutputStream(folderPath+"Caller" + "_" + "Ringtone"
                        + "_" + "001" + ".mp3");

                fos.write(audio);
                fos.flush();
                fos.close();
                // Preferences are written only after the file write and close complete without an
                // exception.
                editor.putString(
                        AppConstants.KEY_RINGTONE_PATH,
                        new File(folderPath +"Caller" + "_" + "Ringtone"
                                + "_" + "001" + ".mp3")
                                .getAbsolutePath());
                editor.putString(AppConstants.ringtoneNameKey, strSelectedName);
                editor.apply();
                // Kept globally so stopRingtone can later stop this player.
                AppConstants.mediaPlayer=player;
                // Redraws every row so the adapter can reflect the newly saved name.
                ringtoneList.getAdapter().notifyDataSetChanged();

            } catch (FileNotFoundException fnfe) {

            }


        } catch (IOException ioe) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.dialog_tune, container, false);
        initConfig();
        setupRingtoneList();


        return rootView;
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (LocationUtils.isNetworkAvailable(getActivity()) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            if (adView != null) {
                adView.destroy();
            }
        }

        super.onDestroy();
    }

    /****************** AdMob Ads Paused Method  *********************/
    @Override
    public void onPause() {
        // Same condition as onDestroy, so the ad is paused only when it could have been created.
        if (LocationUtils.isNetworkAvailable(getActivity()) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            if (adView != null) {
                adView.pause();
            }
        }
        super.onPause();
    }

    /****************** AdMob Ads resume Method  *********************/
    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (LocationUtils.isNetworkAvailable(getActivity()) && LocationUtils.getSavedBoolean("DOWNLOAD_STORE", requireContext())) {
            // Settings are re-read into the static LocationUtils fields on every resume, but an
            // existing AdView keeps the unit id it was built with.
            LocationUtils.adUnitId = configStore.getAdUnitId(getActivity());
            LocationUtils.adsEnabled=configStore.getAdsEnabled(getActivity());
            if (adView != null) {
                adView.resume();
            }
        }
    }

    /**
     * Stops playback only if the stored player is currently playing; a stopped or finished player
     * is left as is.
     */
    public  void stopRingtone(){
        // AppConstants.mediaPlayer must already have been set by saveRingtone before this is called.
        if(AppConstants.mediaPlayer.isPlaying()){
            AppConstants.mediaPlayer.stop();
        }

    }
}
