/*
 * Shows a full-screen incoming and ongoing call screen for a telecom Call and themes it per
 * caller. start keeps the Call in a static field and launches the activity with the call handle as
 * intent data. onCreate wakes the screen and lifts the keyguard, then initViews binds the views
 * and runs setupCall. setupCall subscribes to ActiveCall.callState so that onCallStateChanged
 * switches between the ringing and active panels and runs a 100 ms duration timer, while a second
 * subscription finishes the activity on the first disconnect. It reads theme, flash, ringtone and
 * sound settings into AppConstants statics, matches the caller against ContactDatabase rows to
 * choose the background, buttons and sound, and may start a thread that blinks the torch until
 * callEnded turns true.
 */
package sparking.mobile.location.lions.llc.services;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.call.ActiveCall;
import app.call.CallStates;
import app.db.ContactDatabase;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import model.CallerInfo;
import model.ContactInfo;
import sparking.mobile.location.lions.llc.R;
import utils.AppConstants;
import utils.BlinkPattern;

public class CallActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Static, so it is shared by every instance. start sets it before launching the activity, and
     * timerTick reads it for the connect time, so each later start replaces the call that all
     * instances see.
     */
    private static Call currentCall;
    private Context appContext;
    /**
     * Holds both callState subscriptions made in setupCall, and onStop disposes them together. A
     * disposed CompositeDisposable also disposes anything added to it later.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private String tag = CallActivity.class.getSimpleName();
    private ImageView answerButton, dismissButton;
    /**
     * Loop condition of FlashRunnable. It is set true on STATE_ACTIVE, STATE_DISCONNECTED and in
     * onDestroy, so the flash stops once the call is answered or gone.
     */
    private boolean callEnded = false;
    private TextView callerName, callerNumber, callerState;
    private ImageView callerPhoto, gifPhoto;
    private VideoView ringVideo;
    private RelativeLayout ringingLayout;
    private RelativeLayout answerLayout, declineLayout;
    private boolean ANSWERING = false;
    private String phoneNumber;
    /**
     * startFlashing sets its speed, and its getDelay gives the sleep between torch toggles in
     * FlashRunnable.
     */
    private BlinkPattern flashTimer = new BlinkPattern();
    /**
     * Zero means FlashRunnable keeps the torch on, and any other value means it blinks.
     * startFlashing is the only writer shown and it sets 5.
     */
    private int flashMode;
    /**
     * Whole seconds since connectTime, recomputed on every timer tick.
     */
    private long durationSeconds;
    private String cameraId;
    private CameraManager cameraManager;
    private FlashRunnable flashRunnable;
    private Thread flashThread;
    /**
     * Per-contact theme rows, read with getAllContacts in setupCall.
     */
    private ContactDatabase callHistory;
    /**
     * True only when setupCall found a theme row for this caller. It picks which sound branch
     * setupCall takes.
     */
    private boolean matchedRecord = false;
    /**
     * Acquired in onCreate and released in onDestroy, together with the keyguard lock below.
     */
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Updates callTimerView with the elapsed call time. onCallStateChanged first posts it 100 ms
     * after STATE_ACTIVE, and from then on it schedules itself.
     */
    Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            long millis = 0;
            // Below API 23, or with no stored call, connectTime keeps its last value. It starts at
            // 0, which makes the duration the seconds since the epoch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && currentCall != null) {
                millis = currentCall.getDetails().getConnectTimeMillis();
                connectTime = millis;
            }
            // Integer division drops milliseconds. For example, a connect 65,900 ms ago gives 65
            // seconds, which formats as "01:05".
            durationSeconds = (System.currentTimeMillis() - connectTime) / 1000;

            lastTimeMillis = System.currentTimeMillis();
            String duration = formatDuration(durationSeconds);
            // Normal output is "mm:ss" (5 chars) or "hh:mm:ss" (8 chars), and three-digit hours
            // still fit in 9. Four or more hour digits, as when connectTime is 0, are shown as
            // "00:00" instead.
            if (duration.length() > 9) {
                duration = "00:00";
            }
            callTimerView.setText(duration + "");
            // The tick re-posts itself every 100 ms until removeCallbacks runs on
            // STATE_DISCONNECTED, on a later STATE_ACTIVE or in onDestroy.
            timerHandler.postDelayed(timerTick, 100);
        }
    };
    /**
     * Chosen ringtone file path from preferences. When it is empty, setupCall sets a fixed
     * internal media Uri as the default ringtone instead of calling setRingtone.
     */
    private String ringtonePath;

    // Call Items
    private LinearLayout activeLayout, keypadLayout, menusLayout;
    private ImageView profileImage, holdButton, volumeButton, keypadButton, muteButton, hangupButton;
    private TextView callerNameView, callerNumberView, callTimerView;

    // Variables
    private Handler timerHandler;
    /**
     * Written only by timerTick, from the call details' connect time in milliseconds.
     */
    private long connectTime;
    private long lastTimeMillis;

    // Keypad Items
    private LinearLayout oneLayout, twoLayout, threeLayout, fourLayout, fiveLayout, sixLayout, sevenLayout, eightLayout, nineLayout, zeroLayout, starLayout, hashLayout, cancelLayout;
    private EditText padInput;
    /**
     * Scratch copy of the keypad text, used only inside deleteDigit.
     */
    private String dialedDigits;

    /**
     * Sets a nonzero mode so FlashRunnable blinks instead of holding the torch on, and speed 5 for
     * the delay. The loop sleeps between toggles, so it runs on its own new thread, and each call
     * starts another thread. setupCall calls it only when flash is enabled, after cameraManager
     * and cameraId are set.
     */
    private void startFlashing() {
        flashMode = 5;
        flashTimer.setSpeed(5);
        flashRunnable = new FlashRunnable();
        flashThread = new Thread(flashRunnable);
        flashThread.start();
    }

    /**
     * Runs once from the end of initViews, so every view and callHistory must already be bound.
     * The order is: reset the call buttons, subscribe to call state, load settings, look up the
     * caller, apply a per-contact or global theme, set up sound, start the flash, and fill the
     * active-call panel.
     */
    private void setupCall() {
        // Call Items
        holdButton.setSelected(false);
        muteButton.setSelected(false);
        keypadButton.setSelected(false);
        volumeButton.setSelected(false);
        // Disable all Call Items
        holdButton.setEnabled(false);
        muteButton.setEnabled(false);
        keypadButton.setEnabled(false);
        volumeButton.setEnabled(false);
        // Check the Call State
        new ActiveCall();
        // callState is read as a static field of ActiveCall, and the instance created on the line
        // above is discarded.
        Observable<Integer> callState = ActiveCall.callState;
        // onCallStateChanged is attached to ActiveCall.callState. Both returned handles are
        // collected in subscriptions, on which onStop calls dispose().
        Disposable stateSubscription = callState.subscribe(this::onCallStateChanged);
        subscriptions.add(stateSubscription);
        new ActiveCall();
        // Only DISCONNECTED passes the filter, and firstElement takes the first one and ends, so
        // onCallEnded and its finish run at most once. delay(0, SECONDS) hands the item to
        // RxJava's computation scheduler, so onCallEnded runs off the thread that emitted the
        // state.
        Disposable endSubscription = callState.filter(new io.reactivex.functions.Predicate<Integer>() {
            @Override
            public boolean test(Integer state) throws Exception {
                return state.intValue() == Call.STATE_DISCONNECTED;
            }
        }).delay(0, TimeUnit.SECONDS).firstElement().subscribe(this::onCallEnded);
        subscriptions.add(endSubscription);
        // These settings are re-read on every call setup. Per-contact themes apply unless the
        // theme is set as default; flash off, an empty ringtone path and "Both Sound" by default.
        AppConstants.customContactEnabled = !getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE).getBoolean(AppConstants.KEY_DEFAULT_APPLIED, false);
        AppConstants.flashEnabled = appContext.getSharedPreferences(AppConstants.flashPrefsName, MODE_PRIVATE).getBoolean(AppConstants.flashKey, false);
        ringtonePath = appContext.getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE).getString(AppConstants.KEY_RINGTONE_PATH, "");
        AppConstants.soundMode = appContext.getSharedPreferences(AppConstants.soundPrefsName, MODE_PRIVATE).getString(AppConstants.soundTypeKey, "Both Sound");

        // lookupContact never returns null. An unknown caller, or a failed query, gives the name
        // "Unknown" and a null photo, which selects the ic_male placeholder below.
        CallerInfo info = lookupContact(appContext, this.phoneNumber);
        callerNumber.setText(info.getNumber());
        callerName.setText(info.getName());
        if (info.getPhoto() == null) {
            Glide.with(this.appContext).load(Integer.valueOf(R.drawable.ic_male)).into(this.callerPhoto);
        } else {
            Glide.with(this.appContext).load(info.getPhoto()).into(this.callerPhoto);
        }
        // The theme type defaults to "Photo" and the three Uris default to empty strings.
        // Uri.parse of an empty string has an empty toString, and the equalsIgnoreCase("") checks
        // below use that to choose bundled fallbacks.
        SharedPreferences themePrefs = appContext.getSharedPreferences(AppConstants.CURRENT_THEME_PREFS, MODE_PRIVATE);
        String themeType = themePrefs.getString(AppConstants.KEY_TYPE, "Photo");
        String backgroundPath = themePrefs.getString(AppConstants.KEY_SELECTED_URI, "");
        String acceptPath = themePrefs.getString(AppConstants.KEY_ACCEPT_URI, "");
        String declinePath = themePrefs.getString(AppConstants.KEY_DECLINE_URI, "");
        AppConstants.backgroundUri = Uri.parse(backgroundPath);
        AppConstants.acceptUri = Uri.parse(acceptPath);
        AppConstants.declineUri = Uri.parse(declinePath);
        if (AppConstants.customContactEnabled) {
            // The rows are scanned in order. The first row whose number equals the caller's
            // (compared case-insensitively) and whose image/video type is 0, 1 or 2 wins, and the
            // loop breaks there.
            ArrayList<ContactInfo> contacts = callHistory.getAllContacts();
            if (contacts.size() > 0) {
                for (int i = 0; i < contacts.size(); i++) {
                    String phone, storedNumber;
                    // compare only the last ten digits of longer numbers
                    if (phoneNumber.length() > 10) {
                        // For example, "+15551234567" (12 chars) becomes "5551234567", while
                        // "5551234" is kept whole.
                        phone = phoneNumber.substring(phoneNumber.length() - 10);
                    } else {
                        phone = phoneNumber;
                    }
                    // The stored number is compared as saved, with no trimming, so a row matches
                    // only if it holds exactly the shortened caller number.
                    storedNumber = contacts.get(i).getNumber();
                    // The extension is the text after the last dot, e.g. "/x/bg.mp4" gives "mp4",
                    // and a theme with no dot gives the whole string. These two statics are
                    // overwritten for every row visited, so after a loop without a match they hold
                    // the last row's values.
                    AppConstants.fileExtension = contacts.get(i).getTheme().substring(contacts.get(i).getTheme().lastIndexOf(".") + 1);
                    AppConstants.itemType = contacts.get(i).getImgVid();
                    // Type 0 treats the theme as a local file path and loads it into gifPhoto as a
                    // still image.
                    if (phone.equalsIgnoreCase(storedNumber) && AppConstants.itemType == 0) {
                        this.matchedRecord = true;
                        info.name = contacts.get(i).getName();
                        if (!contacts.get(i).getPhoto().equals("")) {
                            final Uri uri = Uri.parse(contacts.get(i).getPhoto());
                            if (uri != null) {
                                info.photo = uri.getPath();
                            }
                        }
                        info.number = contacts.get(i).getNumber();
                        // The row's theme string is wrapped as a File, and its button Uris are
                        // parsed as stored.
                        AppConstants.backgroundUri = Uri.fromFile(new File(contacts.get(i).getTheme()));
                        AppConstants.acceptUri = Uri.parse(contacts.get(i).getAcceptBtn());
                        AppConstants.declineUri = Uri.parse(contacts.get(i).getDismissBtn());
                        if (AppConstants.backgroundUri.toString().equalsIgnoreCase("")) {
                            Glide.with(this).load(R.drawable.gif_first).into(this.gifPhoto);
                        } else {
                            Glide.with(this.appContext).load(new File(AppConstants.backgroundUri.getPath())).into(this.gifPhoto);
                        }
                        // An empty button Uri falls back to the bundled accept_8 or decline_8
                        // drawable through AppConstants.getResourceUri. The decline button does
                        // the same on its own check.
                        if (AppConstants.acceptUri.toString().equalsIgnoreCase("")) {
                            AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
                        }

                        if (AppConstants.declineUri.toString().equalsIgnoreCase("")) {
                            AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
                        }
                        if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                            // The chosen images replace the default button art, and the
                            // transparent background drops any frame behind them.
                            answerButton.setImageURI(AppConstants.acceptUri);
                            answerButton.setBackgroundResource(R.color.transpernt);
                            dismissButton.setBackgroundResource(R.color.transpernt);
                            dismissButton.setImageURI(AppConstants.declineUri);
                        }
                        break;
                    } else if (phone.equalsIgnoreCase(storedNumber) && AppConstants.itemType == 1) {
                        this.matchedRecord = true;
                        info.name = contacts.get(i).getName();
                        if (!contacts.get(i).getPhoto().equals("")) {
                            final Uri uri = Uri.parse(contacts.get(i).getPhoto());
                            if (uri != null) {
                                info.photo = uri.getPath();
                            }
                        }
                        info.number = contacts.get(i).getNumber();
                        AppConstants.backgroundUri = Uri.parse(contacts.get(i).getTheme());

                        AppConstants.acceptUri = Uri.parse(contacts.get(i).getAcceptBtn());
                        AppConstants.declineUri = Uri.parse(contacts.get(i).getDismissBtn());
                        if (AppConstants.backgroundUri.toString().equalsIgnoreCase("")) {
                            Glide.with(this).load(R.drawable.gif_first).into(this.gifPhoto);
                        } else {
                            gifPhoto.setVisibility(View.GONE);
                            ringVideo.setVisibility(View.VISIBLE);
                            ringVideo.setVideoURI(AppConstants.backgroundUri);
                            ringVideo.start();
                            ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp){
                                    // loops the video
                                    ringVideo.start();
                                }
                            });
                        }
                        if (AppConstants.acceptUri.toString().equalsIgnoreCase("")) {
                            AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
                        }

                        if (AppConstants.declineUri.toString().equalsIgnoreCase("")) {
                            AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
                        }
                        if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                            answerButton.setImageURI(AppConstants.acceptUri);
                            answerButton.setBackgroundResource(R.color.transpernt);
                            dismissButton.setBackgroundResource(R.color.transpernt);
                            dismissButton.setImageURI(AppConstants.declineUri);
                        }
                        break;
                    } else if (phone.equalsIgnoreCase(storedNumber) && AppConstants.itemType == 2) {
                        matchedRecord = true;
                        info.name = contacts.get(i).getName();
                        if (!contacts.get(i).getPhoto().equals("")) {
                            final Uri uri = Uri.parse(contacts.get(i).getPhoto());
                            if (uri != null) {
                                info.photo = uri.getPath();
                            }
                        }
                        info.number = contacts.get(i).getNumber();
                        AppConstants.backgroundUri = Uri.parse(contacts.get(i).getTheme());

                        AppConstants.acceptUri = Uri.parse(contacts.get(i).getAcceptBtn());
                        AppConstants.declineUri = Uri.parse(contacts.get(i).getDismissBtn());

                        if (AppConstants.backgroundUri.toString().equalsIgnoreCase("")) {
                            Glide.with(this).load(R.drawable.gif_first).into(this.gifPhoto);
                        } else {
                            Glide.with(this.appContext).load(new File(AppConstants.backgroundUri.getPath())).into(this.gifPhoto);
                        }


                        if (AppConstants.acceptUri.toString().equalsIgnoreCase("")) {
                            AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
                        }
                        if (AppConstants.declineUri.toString().equalsIgnoreCase("")) {
                            AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
                        }
                        if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                            answerButton.setImageURI(AppConstants.acceptUri);
                            answerButton.setBackgroundResource(R.color.transpernt);
                            dismissButton.setBackgroundResource(R.color.transpernt);
                            dismissButton.setImageURI(AppConstants.declineUri);
                        }
                        break;
                    } else {
                        // A non-matching record clears matchedRecord, so matchedRecord is true
                        // after the loop only when a break was taken.
                        matchedRecord = false;
                    }
                }
            }
            // No rows, or none for this caller: the global theme applies by its type.
            if (!matchedRecord) {
                // An empty global background Uri shows the bundled gif_first animation.
                if (AppConstants.backgroundUri.toString().equalsIgnoreCase("")) {
                    Glide.with(this).load(R.drawable.gif_first).into(gifPhoto);
                } else {
                    // themeType picks how the global background is shown. "Photo" loads a File,
                    // "Video" plays a looping VideoView, and "Gif" passes the path string to
                    // Glide. Any other value leaves gifPhoto as it was.
                    if (themeType.equalsIgnoreCase("Photo")) {
                        Glide.with(appContext).load(new File(AppConstants.backgroundUri.getPath())).into(gifPhoto);
                    } else if (themeType.equalsIgnoreCase("Video")) {
                        gifPhoto.setVisibility(View.GONE);
                        ringVideo.setVisibility(View.VISIBLE);
                        ringVideo.setVideoURI(AppConstants.backgroundUri);
                        ringVideo.start();
                        ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp){
                                // loops the video
                                ringVideo.start();
                            }
                        });
                    } else if (themeType.equalsIgnoreCase("Gif")) {
                        Glide.with(CallActivity.this).load(AppConstants.backgroundUri.getPath()).into(gifPhoto);
                    }
                }
                if (AppConstants.acceptUri.toString().equalsIgnoreCase("")) {
                    AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
                }

                if (AppConstants.declineUri.toString().equalsIgnoreCase("")) {
                    AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
                }
                if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                    answerButton.setImageURI(AppConstants.acceptUri);
                    answerButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setBackgroundResource(R.color.transpernt);
                    dismissButton.setImageURI(AppConstants.declineUri);
                }
            }
        } else {
            // With per-contact themes off, matchedRecord false sends the sound setup below through
            // the global-theme branch. The visual steps repeat the unmatched case above.
            matchedRecord = false;
            if (AppConstants.backgroundUri.toString().equalsIgnoreCase("")) {
                Glide.with(this).load(R.drawable.gif_first).into(gifPhoto);
            } else {
                if (themeType.equalsIgnoreCase("Photo")) {
                    Glide.with(appContext).load(new File(AppConstants.backgroundUri.getPath())).into(gifPhoto);
                } else if (themeType.equalsIgnoreCase("Video")) {
                    gifPhoto.setVisibility(View.GONE);
                    ringVideo.setVisibility(View.VISIBLE);
                    ringVideo.setVideoURI(AppConstants.backgroundUri);
                    ringVideo.start();
                    ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp){
                            // loops the video
                            ringVideo.start();
                        }
                    });
                } else if (themeType.equalsIgnoreCase("Gif")) {
                    Glide.with(CallActivity.this).load(AppConstants.backgroundUri.getPath()).into(gifPhoto);
                }
            }
            if (AppConstants.acceptUri.toString().equalsIgnoreCase("")) {
                AppConstants.acceptUri = Uri.parse(AppConstants.getResourceUri(R.drawable.accept_8));
            }

            if (AppConstants.declineUri.toString().equalsIgnoreCase("")) {
                AppConstants.declineUri = Uri.parse(AppConstants.getResourceUri(R.drawable.decline_8));
            }
            if (AppConstants.acceptUri != null && AppConstants.declineUri != null) {
                answerButton.setImageURI(AppConstants.acceptUri);
                answerButton.setBackgroundResource(R.color.transpernt);
                dismissButton.setBackgroundResource(R.color.transpernt);
                dismissButton.setImageURI(AppConstants.declineUri);
            }
        }
        // A matched row decides by its type, because the loop broke on it and left itemType set.
        // Type 1 (video) follows soundMode, and the other types use the ringer.
        if (this.matchedRecord) {
            if (AppConstants.itemType != 1) {
                // For non-video themes the ring stream is unmuted and the ringer set to normal.
                // The default ringtone then becomes either the fixed internal media Uri or the
                // user's chosen file through setRingtone.
                AudioManager am = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
                am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                if (ringtonePath.equalsIgnoreCase("")) {
                    Uri uri2 = Uri.parse("content://media/internal/audio/media/63");
                    RingtoneManager.setActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_RINGTONE, uri2);
                } else {
                    setRingtone(appContext, ringtonePath);
                }
            } else {
                // "Ringtone Sound" silences the video once it is prepared and raises the ring
                // stream to its maximum, so only the ringtone is heard.
                if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                    this.ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(0, 0);
                            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                            am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                        }
                    });
                    // Replaces the completion listener with the same restart, so the video keeps
                    // looping under this mode.
                    this.ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp){
                            // loops the video
                            ringVideo.start();
                        }
                    });
                } else if (AppConstants.soundMode.equalsIgnoreCase("Video Sound")) {
                    // "Video Sound" leaves the video player's volume alone and mutes the ring
                    // stream, which the other branches unmute.
                    AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                } else {
                    // Any other soundMode, including the default "Both Sound", sets the video's
                    // player volume and raises the ring stream to maximum, so both play.
                    this.ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(3, 3);
                            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                            am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                        }
                    });
                }
            }
        } else {
            // Mirrors the matched branch but keys on the global themeType "Video" instead of
            // itemType 1, using the same three soundMode cases.
            if (!themeType.equalsIgnoreCase("Video")) {
                AudioManager am = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
                am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                if (ringtonePath.equalsIgnoreCase("")) {
                    Uri uri2 = Uri.parse("content://media/internal/audio/media/63");
                    RingtoneManager.setActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_RINGTONE, uri2);
                } else {
                    setRingtone(appContext, ringtonePath);
                }
            } else {
                if (AppConstants.soundMode.equalsIgnoreCase("Ringtone Sound")) {
                    this.ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(0, 0);
                            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                            am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                        }
                    });
                    this.ringVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp){
                            // loops the video
                            ringVideo.start();
                        }
                    });
                } else if (AppConstants.soundMode.equalsIgnoreCase("Video Sound")) {
                    AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                } else {
                    this.ringVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.setVolume(3, 3);
                            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                            am.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                            am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
                        }
                    });
                }
            }
        }
        // Flash setup runs only when the flash preference is on. The first camera id in the list
        // is used as the torch, and an access failure is only printed.
        if (AppConstants.flashEnabled) {
            cameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            this.startFlashing();

        }
        // The active-call panel gets the same photo. Its name is info.name, which a matched row
        // may have replaced, while the number shown is the raw intent number.
        if (info.getPhoto() == null)
            Glide.with(appContext).load(Integer.valueOf(R.drawable.ic_male)).into(this.profileImage);
        else {
            Glide.with(appContext).load(info.getPhoto()).into(this.profileImage);
        }
        callerNameView.setText(info.name);
        callerNumberView.setText(phoneNumber);

    }

    /**
     * Every button and keypad key sends taps to onClick, which switches on the view id. Zero and
     * cancel also take long presses in onLongClick.
     */
    private void setClickListeners() {
        this.answerButton.setOnClickListener(this);
        this.dismissButton.setOnClickListener(this);
        this.holdButton.setOnClickListener(this);
        this.volumeButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.keypadButton.setOnClickListener(this);
        this.hangupButton.setOnClickListener(this);
        this.oneLayout.setOnClickListener(this);
        this.twoLayout.setOnClickListener(this);
        this.threeLayout.setOnClickListener(this);
        this.fourLayout.setOnClickListener(this);
        this.fiveLayout.setOnClickListener(this);
        this.sixLayout.setOnClickListener(this);
        this.sevenLayout.setOnClickListener(this);
        this.eightLayout.setOnClickListener(this);
        this.nineLayout.setOnClickListener(this);
        this.zeroLayout.setOnClickListener(this);
        this.starLayout.setOnClickListener(this);
        this.hashLayout.setOnClickListener(this);
        this.cancelLayout.setOnClickListener(this);
        zeroLayout.setOnLongClickListener(this);
        cancelLayout.setOnLongClickListener(this);
    }

    /**
     * appContext is the activity itself. Views are bound first, then callHistory is created, and
     * only then do setClickListeners and setupCall run, since both read those fields.
     */
    private void initViews() {
        appContext = this;
        // This needs intent data, which start sets to the call handle. For a "tel:" handle the
        // scheme-specific part is the bare number, e.g. "tel:5551234" gives "5551234".
        phoneNumber = getIntent().getData().getSchemeSpecificPart();
        answerButton = findViewById(R.id.iv_Answerbtn);
        dismissButton = findViewById(R.id.iv_Dismissbtn);
        callerName = findViewById(R.id.tv_brileto_name);
        callerNumber = findViewById(R.id.tv_brileto_number);
        callerState = findViewById(R.id.tv_brileto_state);
        callerPhoto = findViewById(R.id.iv_brileto_photo);
        gifPhoto = findViewById(R.id.iv_gif_photo);
        ringVideo = findViewById(R.id.VideoView_ring);
        ringingLayout = findViewById(R.id.rl_ringing);
        answerLayout = findViewById(R.id.rl_answer);
        declineLayout = findViewById(R.id.rl_decline);

        // When ringing animation is slide
        ObjectAnimator bounceAnimation = ObjectAnimator.ofFloat(answerButton, "Y", 180f);
        bounceAnimation.setDuration(2*1000);
        bounceAnimation.setInterpolator(new BounceInterpolator());
        bounceAnimation.start();
        bounceAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        bounceAnimation.setRepeatMode(ObjectAnimator.REVERSE);

        // Call Items
        this.activeLayout = findViewById(R.id.li_active);
        this.profileImage = findViewById(R.id.iv_Profile);
        this.callerNameView = findViewById(R.id.tv_CallerName);
        this.callerNumberView = findViewById(R.id.tv_CallerNumber);
        this.callTimerView = findViewById(R.id.tv_CallTimer);
        this.holdButton = findViewById(R.id.iv_Hold);
        this.volumeButton = findViewById(R.id.iv_Volume);
        this.keypadButton = findViewById(R.id.iv_Keypad);
        this.muteButton = findViewById(R.id.iv_Mute);
        this.hangupButton = findViewById(R.id.iv_Hangup);
        // Keypad Items
        this.menusLayout = findViewById(R.id.ll_menus);
        this.keypadLayout = findViewById(R.id.ll_Keypad);
        this.oneLayout = findViewById(R.id.ll_one);
        this.twoLayout = findViewById(R.id.ll_two);
        this.threeLayout = findViewById(R.id.ll_three);
        this.fourLayout = findViewById(R.id.ll_four);
        this.fiveLayout = findViewById(R.id.ll_five);
        this.sixLayout = findViewById(R.id.ll_six);
        this.sevenLayout = findViewById(R.id.ll_seven);
        this.eightLayout = findViewById(R.id.ll_eight);
        this.nineLayout = findViewById(R.id.ll_nine);
        this.zeroLayout = findViewById(R.id.ll_zero);
        this.starLayout = findViewById(R.id.ll_Star);
        this.hashLayout = findViewById(R.id.ll_Hash);
        this.cancelLayout = findViewById(R.id.ll_Cancel);
        this.padInput = findViewById(R.id.et_Pad);
        callHistory = new ContactDatabase(appContext);
        setClickListeners();
        setupCall();
    }

    /**
     * Does nothing below API 23 (M), where CameraManager.setTorchMode is not available. A
     * CameraAccessException is printed and the torch stays as it was.
     */
    private void setTorch(Boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            try {
                cameraManager.setTorchMode(cameraId, enabled);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
    }

    /**
     * Swaps the call menu for the keypad, and onBackPressed swaps them back.
     */
    private void showKeypad() {
        this.menusLayout.setVisibility(View.GONE);
        this.keypadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the file at path the default phone ringtone. It first probes the path through the
     * content resolver, and a FileNotFoundException there is printed while the method carries on.
     */
    public static void setRingtone(Context context, String path) {
        /*Set the RingTone*/
        File file = new File(path); // path is a string
        Uri newUri = Uri.parse(String.valueOf(file));
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.openAssetFileDescriptor(newUri, "r");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // Describes the file as a ringtone-only audio entry: its absolute path, its name as title,
        // a MIME type from AppConstants.getMimeType and its size in bytes.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());

        values.put(MediaStore.MediaColumns.MIME_TYPE, AppConstants.getMimeType(file.toString()));
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put("artist", R.string.app_name);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Up to API 30 the file's own file:// Uri is used as the ringtone Uri and any failure is
        // ignored. The ContentValues built above are used only on newer versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            try {
                newUri = Uri.fromFile(file);
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                Settings.System.putString(resolver, Settings.System.RINGTONE, newUri.toString());
            } catch (Throwable ignored) {
            }
        } else {
            try {
                // Any existing MediaStore row with the same path is deleted before the insert. The
                // content Uri returned by the insert becomes the default ringtone, and a Toast
                // reports success or failure.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                newUri = context.getContentResolver().insert(uri, values);
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);

                Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_LONG).show();

            } catch (Throwable t) {
                Toast.makeText(context, "Ringtone feature is not working", Toast.LENGTH_LONG).show();
            }
        }
        /*Set the RingTone ends */
    }

    /**
     * Entry point for showing a call. The call is stored before startActivity so that timerTick
     * can read it. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and the
     * handle set as data is what initViews reads as the number.
     */
    @SuppressLint("NewApi")
    public static void start(Context context, Call call) {
        currentCall = call;
        Intent intent = new Intent(context, CallActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(currentCall.getDetails().getHandle());
        context.startActivity(intent);
    }

    /**
     * Delete a digit from the dialer string
     */
    private void deleteDigit() {
        try {
            dialedDigits = padInput.getText().toString();
            if (dialedDigits.length() > 0) {
                padInput.setText(dialedDigits.substring(0, dialedDigits.length() - 1));
                dialedDigits = padInput.getText().toString();
            }
        } catch (StringIndexOutOfBoundsException e) {

        }
    }

    /**
     * Queries the phone filter Uri with the encoded number and reads only the first row, looking
     * up its columns by name. Zero rows, or any exception such as a null cursor or a denied
     * contacts read, return "Unknown" with the raw number and a null photo. The label is "Unknown"
     * in every case.
     */
    public CallerInfo lookupContact(Context context, String phoneNumber) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] projection = new String[]{ContactsContract.Data._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.Data.DATA1};//retrieved columns

            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor.getCount() <= 0) {
                CallerInfo info = new CallerInfo();
                info.setNumber(phoneNumber);
                info.setName("Unknown");
                info.setPhoto(null);
                info.setLabel("Unknown");
                return info;
            } else {
                cursor.moveToFirst();
                String person_ID = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String contactActualNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactPhotoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
                String phoneNumberCursor = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
                CallerInfo callerInfo = new CallerInfo();
                callerInfo.setPhoto(contactPhotoUri);
                callerInfo.setName(contactName);
                callerInfo.setNumber(contactActualNumber);
                callerInfo.setLabel("Unknown");

                Log.d("TAG", "getContactNameCursor: " + contactName);

                return callerInfo;
            }
        } catch (Exception e) {
            Log.d("TAG", "getContactName: Unknowns");
            CallerInfo callerInfo = new CallerInfo();
            callerInfo.setNumber(phoneNumber);
            callerInfo.setName("Unknown");
            callerInfo.setPhoto(null);
            callerInfo.setLabel("Unknown");
            return callerInfo;

        }

    }

    /**
     * Splits seconds into hours, minutes and seconds, and drops the hours field when it is zero.
     * For example, 3725 gives "01:02:05" and 125 gives "02:05", and a formatting error returns
     * "00:00".
     */
    public String formatDuration(long seconds) {
        try {
            int hours = (int) (seconds / 3600);
            int minutes = (int) (seconds % 3600 / 60);
            int secs = (int) (seconds % 60);

            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, secs);
            } else {
                return String.format("%02d:%02d", minutes, secs);
            }
        } catch (Exception ex) {
            return "00:00";
        }
    }

    /*******************************************/
    /**
     * Toggles the call's microphone mute
     */
    public void toggleMute() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CallService.instance.getCallAudioState().isMuted()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CallService.instance.setMuted(false);
                }
                muteButton.setImageResource(R.drawable.unmute_press);
            } else {
                CallService.instance.setMuted(true);
                muteButton.setImageResource(R.drawable.mute_unpress);
            }
        }
    }

    /**
     * Toggles the speaker
     */
    public void toggleSpeaker() {
        final AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (volumeButton.isSelected()) {
            volumeButton.setImageResource(R.drawable.speaker_press);
            volumeButton.setSelected(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CallService.instance.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
                    } else {
                        audioManager.setSpeakerphoneOn(false);
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                }
            }, 400);
        } else {
            volumeButton.setImageResource(R.drawable.speaker_unpress);
            volumeButton.setSelected(true);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CallService.instance.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                    } else {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        audioManager.setSpeakerphoneOn(true);
                    }
                }
            }, 400);
        }
    }

    /**************************************/
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    public void onCallStateChanged(Integer state) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        callerState.setText(CallStates.stateName(state));

        // Ringing shows the ringing panel and the answer button, and every other state hides the
        // answer button.
        if (state == Call.STATE_RINGING) {
            if (ringingLayout.getVisibility() == View.GONE) {
                ringingLayout.setVisibility(View.VISIBLE);
            }
            answerLayout.setVisibility(View.VISIBLE);
        } else {
            answerLayout.setVisibility(View.GONE);
        }

        // The decline button stays only while the call is ringing or active.
        if (state == Call.STATE_RINGING || state == Call.STATE_ACTIVE) {
            dismissButton.setVisibility(View.VISIBLE);
        } else {
            dismissButton.setVisibility(View.GONE);
        }

        // Active Call
        if (state == Call.STATE_ACTIVE) {
            // Show Active call view, hide Incoming call view
            activeLayout.setVisibility(View.VISIBLE);
            ringingLayout.setVisibility(View.GONE);
            // Setting callEnded here stops the flash loop as soon as the call is answered.
            callEnded = true;
            // Enable Call Items
            holdButton.setEnabled(true);
            volumeButton.setEnabled(true);
            muteButton.setEnabled(true);
            keypadButton.setEnabled(true);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
            // Start the call timer
            if (timerHandler == null) {
                timerHandler = new Handler();
            } else {
                timerHandler.removeCallbacks(timerTick);
            }
            timerHandler.postDelayed(timerTick, 100);
        }

        // End Call
        if (state == Call.STATE_DISCONNECTED) {
            // The timer stops and the handler is dropped, so a later ACTIVE would create a new
            // one. Closing the screen is left to the disconnect subscription made in setupCall.
            if (timerHandler != null) {
                timerHandler.removeCallbacks(timerTick);
                timerHandler = null;
            }
            callEnded = true;
        }

        // An outgoing call shows the active panel with "Dialing..." in the timer field, and its
        // buttons stay disabled until STATE_ACTIVE.
        if (state == Call.STATE_DIALING) {
            // Show Active call View
            ringingLayout.setVisibility(View.GONE);
            activeLayout.setVisibility(View.VISIBLE);
            callTimerView.setText("Dialing...");
            // Deselect call Items
            holdButton.setSelected(false);
            muteButton.setSelected(false);
            keypadButton.setSelected(false);
            volumeButton.setSelected(false);
            // Disable all Call Items
            holdButton.setEnabled(false);
            muteButton.setEnabled(false);
            keypadButton.setEnabled(false);
            volumeButton.setEnabled(false);
        }

    }

    /*************************************/
    @Override
    public void onBackPressed() {
        if (this.keypadLayout.getVisibility() == View.VISIBLE) {
            this.keypadLayout.setVisibility(View.GONE);
            this.menusLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_Dismissbtn:
                this.callerState.setText(CallStates.stateName(Call.STATE_DISCONNECTED));
                ActiveCall.disconnect();
                return;

            case R.id.iv_Answerbtn:
                this.callerState.setText(CallStates.stateName(Call.STATE_ACTIVE));
                ActiveCall.answer();
                return;

            case R.id.ll_Cancel:
                deleteDigit();
                return;

            case R.id.ll_eight:
                this.padInput.append("8");
                return;
            case R.id.ll_five:
                this.padInput.append("5");
                return;
            case R.id.ll_four:
                this.padInput.append("4");
                return;
            case R.id.ll_nine:
                this.padInput.append("9");
                return;
            case R.id.ll_one:
                this.padInput.append("1");
                return;
            case R.id.ll_seven:
                this.padInput.append("7");
                return;
            case R.id.ll_six:
                this.padInput.append("6");
                return;
            case R.id.ll_three:
                this.padInput.append("3");
                return;
            case R.id.ll_two:
                this.padInput.append("2");
                return;
            case R.id.ll_zero:
                this.padInput.append("0");
                return;
            case R.id.ll_Star:
                this.padInput.setText(this.padInput.getText().toString() + "*");
                return;
            case R.id.ll_Hash:
                this.padInput.setText(this.padInput.getText().toString() + "#");
                return;
            case R.id.iv_Keypad:
                showKeypad();
                return;
            case R.id.iv_Hold:
                // Selected means the call is on hold, so a tap on a selected button resumes the
                // call and a tap on an unselected one holds it.
                if (this.holdButton.isSelected()) {
                    this.holdButton.setImageResource(R.drawable.hold_press);
                    this.holdButton.setSelected(false);
                    ActiveCall.resume();
                } else {
                    this.holdButton.setImageResource(R.drawable.hold_unpress);
                    this.holdButton.setSelected(true);
                    ActiveCall.hold();
                }
                return;
            case R.id.iv_Hangup:
                this.callerState.setText(CallStates.stateName(Call.STATE_DISCONNECTED));
                ActiveCall.disconnect();
                return;

            case R.id.iv_Volume:
                toggleSpeaker();
                return;

            case R.id.iv_Mute:
                toggleMute();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringing);
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // The wake lock and the disabled keyguard let this screen turn the display on and appear
        // over the lock screen, until onDestroy releases them.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire();
        KeyguardManager keyguardManager= (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("TAG");
        keyguardLock.disableKeyguard();
        initViews();
    }

    @Override
    public void onDestroy() {
        // callEnded ends the flash loop and the timer tick is removed. Then the wake lock and
        // keyguard lock taken in onCreate are given back.
        callEnded = true;
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTick);
        }
        wakeLock.release();
        keyguardLock.reenableKeyguard();
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_Cancel) {
            this.padInput.setText("");
        } else if (id == R.id.ll_zero) {
            this.padInput.append("+");
        }
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Any stop, such as leaving for the home screen, finishes the activity. subscriptions.dispose()
        // runs after that on every stop.
        super.onStop();
        finish();
        subscriptions.dispose();
    }

    /**
     * Called once by the disconnect subscription. The state value is not used.
     */
    void onCallEnded(Integer state) {
        finish();
    }


    /**
     * Runs the torch loop on the thread from startFlashing. callEnded is checked only between
     * cycles, and one blink cycle sleeps twice for getDelay, so the loop ends at most one cycle
     * after the flag turns true.
     */
    private class FlashRunnable implements Runnable {

        @Override
        public void run() {
            try {

                /*
                 * Blink the flash until the call ends
                 * */
                while (!callEnded) {
                    if (flashMode != 0) {
                        setTorch(true);
                        Thread.sleep(flashTimer.getDelay());
                        setTorch(false);
                        Thread.sleep(flashTimer.getDelay());
                    } else {

                        /*
                         * Keep the flash on
                         * */
                        setTorch(true);
                    }
                }

            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }
}
