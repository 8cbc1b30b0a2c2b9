/*
 * Responds to phone state broadcasts. On a ringing state it rereads the saved theme, sound,
 * ringtone, flash and caller-screen settings, then looks the caller up among the stored contacts.
 * It publishes the chosen name, photo, background and button URIs into static AppConstants fields.
 * It then configures ring and video audio, shows one of two overlay screens and may start a thread
 * that blinks the torch. On an offhook or idle state it sets the static callEnded flag, which
 * stops that thread, and removes both screens.
 */
package sparking.mobile.location.lions.llc.BrileTo.receiver;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import app.call.CallerInfo;
import app.call.RingingScreen;
import app.call.RingingScreen2;
import app.db.ContactDatabase;
import model.ContactInfo;
import utils.AppConstants;
import utils.BlinkPattern;

import sparking.mobile.location.lions.llc.R;

public class PhoneStateReceiver extends BroadcastReceiver {
    /**
     * Set to 5 by startBlinking. BlinkLoop blinks the torch while this is non-zero and holds it on
     * when it is zero.
     */
    private int blinkCount;
    private CameraManager cameraManager;
    /**
     * Replaced in every onReceive before handleRinging reads it, so handleRinging depends on
     * onReceive having assigned it first.
     */
    public static ContactDatabase contactRepository;
    private BlinkLoop blinkLoop;
    /**
     * Read from the broadcast extra on each state change. handleRinging calls length() on it
     * without a null check, so a ringing broadcast with no number throws into onReceive's catch,
     * which removes both screens.
     */
    public static String incomingNumber;
    /**
     * Rewritten by handleRinging for each contact it visits. Its final value chooses
     * RingingScreen2 (matched contact) or RingingScreen (global theme).
     */
    public boolean contactFound = false;
    // Static, because each broadcast reaches a new receiver: the idle one ends the ringing one's
    // BlinkLoop.
    private static volatile boolean callEnded = false;
    private Thread blinkThread;
    /**
     * Filled in by BlinkLoop on its own thread before its first setTorch call.
     */
    private String cameraId;
    public static String ringtonePath;
    private BlinkPattern blinkPattern = new BlinkPattern();


    MediaPlayer mediaPlayer;

    /**
     * Clears callEnded before the thread starts. If it were still true from the previous call, the
     * new loop would exit at once. A blinkCount of 5 sends BlinkLoop down its on/off branch.
     */
    private void startBlinking() {
        blinkCount = 5;
        blinkPattern.setSpeed(blinkCount);
        callEnded = false;
        blinkLoop = new BlinkLoop();
        blinkThread = new Thread(blinkLoop);
        blinkThread.start();

    }


    @SuppressLint("WrongConstant")
    private void handleRinging(final Context context) {

        // All settings are reread on every ring, so a changed setting takes effect on the next
        // call.
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.flashPrefsName, Context.MODE_PRIVATE);
        AppConstants.flashEnabled = preferences.getBoolean(AppConstants.flashKey, false);

        PowerManager powerMngr = (PowerManager)

                context.getSystemService(Context.POWER_SERVICE);

        KeyguardManager kguardMngr = (KeyguardManager)

                context.getSystemService(Context.KEYGUARD_SERVICE);
        AppConstants.currentNumber = incomingNumber;
        CallerInfo caller = new CallerInfo(incomingNumber);

        SharedPreferences mySharedPreferences = context.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, Context.MODE_PRIVATE);
        String mediaType = mySharedPreferences.getString(AppConstants.KEY_TYPE, "Photo");
        String photoUri = mySharedPreferences.getString(AppConstants.KEY_SELECTED_URI, "");
        String acceptUri = mySharedPreferences.getString(AppConstants.KEY_ACCEPT_URI, "");
        String declineUri = mySharedPreferences.getString(AppConstants.KEY_DECLINE_URI, "");
        mySharedPreferences.getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);

        SharedPreferences ringtonePrefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        ringtonePath = ringtonePrefs.getString(AppConstants.KEY_RINGTONE_PATH, "");

        SharedPreferences soundPrefs = context.getSharedPreferences(AppConstants.soundPrefsName, Context.MODE_PRIVATE);
        // The default "Both Sound" matches neither named mode below, so it takes the branches that
        // keep both the video and the ring stream audible.
        AppConstants.soundMode = soundPrefs.getString(AppConstants.soundTypeKey, "Both Sound");


        SharedPreferences callerScreenPrefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        AppConstants.brileToEnabled = callerScreenPrefs.getBoolean(AppConstants.KEY_CALLER_SCREEN_ENABLED, false);

        AppConstants.backgroundType = mediaType;
        // Contacts visited before the matching one run the fallback branch, so the AppConstants
        // fields can be written by the fallback first and then overwritten by the match.
        ArrayList<ContactInfo> allContacts = contactRepository.getAllContacts();

        for (int j = 0; j < allContacts.size(); j++) {
            // The trimming depends only on incomingNumber and gives the same result for every
            // contact. For example, "+15551234567" (12 characters) becomes "5551234567", which
            // must then equal the stored number apart from letter case.
            String callerNumber;
            // Compare only the last 10 digits of longer numbers
            if (incomingNumber.length() > 10)
                callerNumber = incomingNumber.substring(incomingNumber.length() - 10);
            else
                callerNumber = incomingNumber;

            String contactNumber = allContacts.get(j).getNumber();
            // The extension is the text after the last dot of the theme path, or the whole path
            // when there is no dot, because lastIndexOf returns -1 and adding 1 gives 0.
            // fileExtension and itemType are set for every visited contact, so after the loop they
            // hold the matched contact's values or the last contact's.
            AppConstants.fileExtension = allContacts.get(j).getTheme().substring(allContacts.get(j).getTheme().lastIndexOf(".") + 1);
            AppConstants.itemType = allContacts.get(j).getImgVid();
            // Type 0 takes a still image from the file path. Types 1 and 2 below store the same
            // path as backgroundUri.
            if (callerNumber.equalsIgnoreCase(contactNumber) && AppConstants.itemType == 0) {
                // An empty contact photo falls back to ic_male, and the theme file is decoded into
                // backgroundImage. The break stops at the first match. If a load throws
                // IOException there is no break, so later non-matching contacts run the fallback
                // branch and set contactFound back to false.
                contactFound = true;
                try {
                    caller.name = allContacts.get(j).getName();
                    Bitmap photo;
                    if (allContacts.get(j).getPhoto().equals("")) {
                        photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                        caller.photo = photo;
                    } else {
                        Uri uriPhoto = Uri.parse(allContacts.get(j).getPhoto());
                        if (uriPhoto != null) {
                            photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uriPhoto);
                            caller.photo = photo;
                        }
                    }
                    caller.number = allContacts.get(j).getNumber();
                    AppConstants.backgroundImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(allContacts.get(j).getTheme())));
                    AppConstants.acceptUri = Uri.parse(allContacts.get(j).getAcceptBtn());
                    AppConstants.declineUri = Uri.parse(allContacts.get(j).getDismissBtn());
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (callerNumber.equalsIgnoreCase(contactNumber) && AppConstants.itemType == 1) {
                // Item types 1 and 2 store the theme as backgroundUri for playback instead of
                // decoding a bitmap. The two branches are identical.
                contactFound = true;
                try {
                    caller.name = allContacts.get(j).getName();
                    Bitmap photo;
                    if (allContacts.get(j).getPhoto().equals("")) {
                        photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                        caller.photo = photo;
                    } else {
                        Uri uriPhoto = Uri.parse(allContacts.get(j).getPhoto());
                        if (uriPhoto != null) {
                            photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uriPhoto);
                            caller.photo = photo;
                        }
                    }
                    caller.number = allContacts.get(j).getNumber();
                    AppConstants.backgroundUri = Uri.parse(allContacts.get(j).getTheme());
                    AppConstants.acceptUri = Uri.parse(allContacts.get(j).getAcceptBtn());
                    AppConstants.declineUri = Uri.parse(allContacts.get(j).getDismissBtn());
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (callerNumber.equalsIgnoreCase(contactNumber) && AppConstants.itemType == 2) {
                contactFound = true;
                try {
                    caller.name = allContacts.get(j).getName();
                    Bitmap photo;
                    if (allContacts.get(j).getPhoto().equals("")) {
                        photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                        caller.photo = photo;
                    } else {
                        Uri uriPhoto = Uri.parse(allContacts.get(j).getPhoto());
                        if (uriPhoto != null) {
                            photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uriPhoto);
                            caller.photo = photo;
                        }
                    }
                    caller.number = allContacts.get(j).getNumber();
                    AppConstants.backgroundUri = Uri.parse(allContacts.get(j).getTheme());
                    AppConstants.acceptUri = Uri.parse(allContacts.get(j).getAcceptBtn());
                    AppConstants.declineUri = Uri.parse(allContacts.get(j).getDismissBtn());
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // Falls back to the global settings from CURRENT_THEME_PREFS. An empty photo path uses
                // R.drawable.image, and empty accept/decline values use the bundled
                // accept_6/decline_6 drawables.
                contactFound = false;
                // Only "Photo", "Video" and "Gif" are handled here. Any other mediaType leaves the
                // background and button fields as an earlier step left them.
                if (mediaType.equalsIgnoreCase("Photo")) {

                    caller.photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                    if (photoUri.equals("")) {
                        // An empty stored path uses the bundled image, and empty accept or decline
                        // values use accept_6 and decline_6, as the comment above describes.
                        AppConstants.backgroundImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.image);
                    } else {
                        try {
                            AppConstants.backgroundImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(photoUri)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (acceptUri.equals("")) {
                        AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_6));
                    } else {
                        AppConstants.acceptUri = Uri.parse(acceptUri);
                    }
                    if (declineUri.equals("")) {
                        AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_6));
                    } else {
                        AppConstants.declineUri = Uri.parse(declineUri);
                    }

                } else if (mediaType.equalsIgnoreCase("Video") || mediaType.equalsIgnoreCase("Gif")) {
                    caller.photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                    // Unlike the Photo case, empty stored strings are parsed as they are here,
                    // with no drawable fallback.
                    AppConstants.backgroundUri = Uri.parse(photoUri);
                    AppConstants.acceptUri = Uri.parse(acceptUri);
                    AppConstants.declineUri = Uri.parse(declineUri);
                }
            }
        }
        // With no contacts the loop body never runs, so the fallback is applied once here and
        // contactFound stays false.
        if (allContacts.size() == 0) {
            contactFound = false;
            if (mediaType.equalsIgnoreCase("Photo")) {

                caller.photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                if (photoUri.equals("")) {
                    AppConstants.backgroundImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.image);
                } else {
                    try {
                        AppConstants.backgroundImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(photoUri)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (acceptUri.equals("")) {
                    AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_6));
                } else {
                    AppConstants.acceptUri = Uri.parse(acceptUri);
                }
                if (declineUri.equals("")) {
                    AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_6));
                } else {
                    AppConstants.declineUri = Uri.parse(declineUri);
                }

            } else if (mediaType.equalsIgnoreCase("Video") || mediaType.equalsIgnoreCase("Gif")) {
                caller.photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_male);
                AppConstants.backgroundUri = Uri.parse(photoUri);
                AppConstants.acceptUri = Uri.parse(acceptUri);
                AppConstants.declineUri = Uri.parse(declineUri);
            }
        }

        // Nothing is shown unless the caller-screen switch is on. The flash handling below runs
        // either way.
        if (AppConstants.brileToEnabled) {
            if (contactFound) {
                // Only item type 1 configures RingingScreen2.ringVideo. Every other item type goes
                // to the ringtone branch.
                if (AppConstants.itemType == 1) {
                    if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                        // In "Ringtone Sound" mode the video is silenced once prepared, the ring
                        // stream is unmuted and raised to its maximum, and the completion listener
                        // below restarts the video so it loops.
                        RingingScreen2.ringVideo.setOnPreparedListener(
                                new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.setVolume(0.0f, 0.0f);
                                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                                AudioManager.ADJUST_UNMUTE, 0);
                                        audioManager.setStreamVolume(AudioManager.STREAM_RING,
                                                audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                                    }
                                }
                        );
                        RingingScreen2.ringVideo.setOnCompletionListener(
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        RingingScreen2.ringVideo.start();
                                    }
                                }
                        );
                    } else if (AppConstants.soundMode.equalsIgnoreCase("Video Sound")) {
                        // In "Video Sound" mode only the ring stream is muted, so the video's own
                        // audio is what the user hears.
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                AudioManager.ADJUST_MUTE, 0);
                    } else {
                        // Any other sound mode, including the default "Both Sound", sets the video
                        // volume to 3.0 and also raises the ring stream to its maximum.
                        RingingScreen2.ringVideo.setOnPreparedListener(
                                new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.setVolume(3.0f, 3.0f);
                                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                                AudioManager.ADJUST_UNMUTE, 0);
                                        audioManager.setStreamVolume(AudioManager.STREAM_RING,
                                                audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                                    }
                                }
                        );
                    }
                } else {
                    // The ring stream is unmuted and the ringer mode set to normal before the
                    // ringtone is chosen, so the ringtone can be heard.
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                            AudioManager.ADJUST_UNMUTE, 0);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    // An empty stored path makes a fixed internal media entry the system default
                    // ringtone. Otherwise setRingtone registers the chosen file.
                    if (ringtonePath.equalsIgnoreCase("")) {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                                Uri.parse("content://media/internal/audio/media/" + 63));
                    } else {

                        setRingtone(context, ringtonePath);
                    }
                }
                // A matched contact is shown on RingingScreen2, with the name, photo and number
                // collected in the loop.
                RingingScreen2 contactScreen = RingingScreen2.getInstance();
                contactScreen.updateCaller(caller);
                contactScreen.addToWindow();
            } else {
                // Only "Video" is treated as video here. A "Gif" theme, like a "Photo" theme,
                // takes the ringtone branch below.
                if (mediaType.equalsIgnoreCase("Video")) {
                    if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                        RingingScreen2.ringVideo.setOnPreparedListener(
                                new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.setVolume(0.0f, 0.0f);
                                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                                AudioManager.ADJUST_UNMUTE, 0);
                                        audioManager.setStreamVolume(AudioManager.STREAM_RING,
                                                audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                                    }
                                }
                        );
                        RingingScreen2.ringVideo.setOnCompletionListener(
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        RingingScreen2.ringVideo.start();
                                    }
                                }
                        );
                    } else if (AppConstants.soundMode.equalsIgnoreCase("Video Sound")) {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                AudioManager.ADJUST_MUTE, 0);
                    } else {
                        RingingScreen2.ringVideo.setOnPreparedListener(
                                new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.setVolume(3.0f, 3.0f);
                                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                        audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                                AudioManager.ADJUST_UNMUTE, 0);
                                        audioManager.setStreamVolume(AudioManager.STREAM_RING,
                                                audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                                    }
                                }
                        );
                    }
                } else {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                            AudioManager.ADJUST_UNMUTE, 0);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    if (ringtonePath.equalsIgnoreCase("")) {
                        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                                Uri.parse("content://media/internal/audio/media/" + 63));
                    } else {

                        setRingtone(context, ringtonePath);
                    }
                }
                // An unmatched caller is shown on RingingScreen, using the global theme and the
                // default ic_male photo.
                RingingScreen ringingScreen = RingingScreen.getInstance();
                ringingScreen.bindCaller(caller);
                ringingScreen.show();
            }
        }

        // With flash on, only the torch thread starts here. The sound and screen setup above has
        // already run.
        if (AppConstants.flashEnabled) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            startBlinking();
        } else {

            // With flash off and the caller screen on, this block runs after the one above. For a
            // "Ringtone Sound" video it replaces the completion listener, which restarted the
            // video, with one that zeroes the player volume. It sets the ringer mode to normal
            // without unmuting, and it calls the same screen update and show methods again.
            if (AppConstants.brileToEnabled) {
                if (contactFound) {
                    if (AppConstants.itemType == 1) {
                        if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                            RingingScreen2.ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0.0f, 0.0f);
                                }
                            });
                        } else if (AppConstants.soundMode.equalsIgnoreCase("Video Sound")) {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                    AudioManager.ADJUST_MUTE, 0);
                        }
                    } else {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        if (ringtonePath.equalsIgnoreCase("")) {
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                                    Uri.parse("content://media/internal/audio/media/" + 63));
                        }
                    }

                    RingingScreen2 contactScreen = RingingScreen2.getInstance();
                    contactScreen.updateCaller(caller);
                    contactScreen.addToWindow();
                } else {
                    if (mediaType.equalsIgnoreCase("Video")) {
                        if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                            RingingScreen2.ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mediaPlayer.setVolume(0.0f, 0.0f);
                                }
                            });
                        } else if (AppConstants.soundMode.equalsIgnoreCase("Video Sound")) {
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                                    AudioManager.ADJUST_MUTE, 0);
                        }
                    } else {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        if (ringtonePath.equalsIgnoreCase("")) {
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                                    Uri.parse("content://media/internal/audio/media/" + 63));
                        }
                    }
                    RingingScreen ringingScreen = RingingScreen.getInstance();
                    ringingScreen.bindCaller(caller);
                    ringingScreen.show();
                }
            }
        }
    }


    /**
     * setTorchMode exists only from API 23 (M). On older devices the call is skipped, so BlinkLoop
     * still runs but the light never changes. cameraId must already be set.
     */
    private void setTorch(Boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager.setTorchMode(cameraId, enabled);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs until callEnded is true. With a non-zero blinkCount the torch turns on, then off, each
     * for blinkPattern.getDelay() ms; with zero it is held on. The torch is the first camera's.
     * Any exception ends the loop.
     */
    private class BlinkLoop implements Runnable {
        /**
         * callEnded is checked only between cycles, so after a call ends the torch can go through
         * one more on and off of up to two delays. Because the on/off branch ends with
         * setTorch(false), the torch is left off when the loop exits.
         */
        @Override
        public void run() {
            try {
                // The torch always uses the first listed camera. A device with no cameras throws
                // at index 0, which ends the thread before any blinking.
                cameraId = cameraManager.getCameraIdList()[0];
                while (!callEnded) {
                    if (blinkCount != 0) {
                        setTorch(true);
                        Thread.sleep(blinkPattern.getDelay());
                        setTorch(false);
                        Thread.sleep(blinkPattern.getDelay());
                    } else {
                        setTorch(true);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Builds a Uri straight from the path string and a ContentValues record that describes the
     * file for the media store. Up to API 30 (R) that Uri becomes the default ringtone and is also
     * written to Settings.System.RINGTONE. Above R the file gets a fresh media store row, and that
     * row's Uri becomes the default. Either way, any Throwable, such as a missing permission to
     * write settings, shows a failure toast instead of propagating.
     */
    public static void setRingtone(Context context, String path) {
        File file = new File(path);
        Uri newUri = Uri.parse(String.valueOf(file));
        ContentResolver resolver = context.getContentResolver();
        String filePath = file.getAbsolutePath();
        try {
            resolver.openAssetFileDescriptor(newUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Media store record describing the file as a ringtone
        ContentValues content = new ContentValues();
        // These values are read only by the insert in the branch above R. The branch for R and
        // below ignores them.
        content.put(MediaStore.MediaColumns.DATA, filePath);
        content.put(MediaStore.MediaColumns.TITLE, file.getName());
        content.put(MediaStore.MediaColumns.MIME_TYPE, AppConstants.getMimeType(file.toString()));
        content.put(MediaStore.MediaColumns.SIZE, file.length());
        content.put(MediaStore.Audio.Media.ARTIST, R.string.app_name);
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            try {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());
                Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
                Toast.makeText(context, "Ringtone feature is not working", Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // Rows with the same DATA path are deleted before the insert, so repeated calls
                // for one file do not add duplicate rows. The insert returns the new row's Uri,
                // which becomes the default ringtone.
                context.getContentResolver().delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                Uri ringtoneUri = context.getContentResolver().insert(audioUri, content);
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
                Toast.makeText(context, "Ringtone feature is not working", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // On API levels above 28 (P) every broadcast is ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                // The number and AppConstants.currentNumber are overwritten by every state change,
                // including offhook and idle.
                incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                AppConstants.currentNumber = incomingNumber;
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The ring stream is unmuted on every state change, so a mute applied in "Video
                // Sound" mode while ringing is undone by the next broadcast.
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
                        AudioManager.ADJUST_UNMUTE, 0);
                final RingingScreen2 contactScreen = RingingScreen2.getInstance();
                final RingingScreen ringingScreen = RingingScreen.getInstance();
                // Created before handleRinging, which reads the static field.
                contactRepository = new ContactDatabase(context);
                try {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        handleRinging(context);
                    }
                    if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                        // The static callEnded lets the BlinkLoop started by the ringing broadcast
                        // stop at its next check. Both screens are removed, whichever one was
                        // shown.
                        callEnded = true;
                        contactScreen.removeFromWindow();
                        ringingScreen.hide();
                    }
                    if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                        callEnded = true;
                        contactScreen.removeFromWindow();
                        ringingScreen.hide();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    }

                } catch (Exception e) {
                    // Any exception, including one thrown inside handleRinging, removes both
                    // overlays, so neither stays on screen after a failure.
                    contactScreen.removeFromWindow();
                    ringingScreen.hide();
                    e.printStackTrace();
                }
            }
        }
    }
}
