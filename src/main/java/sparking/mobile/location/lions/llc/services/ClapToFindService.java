/*
 * Runs a foreground service whose worker thread reads 8 kHz mono 16-bit audio. Whenever a buffer's
 * loudest sample passes the threshold, the thread posts a clap to the main thread. onClap reads
 * the prefs on the main thread and starts the looping player and a blink thread. It keeps both in
 * public statics, next to the flags that say they are running, so code outside the service can
 * reach and stop them; setTorch is static for the same reason. setTorch can act only after
 * onCreate has filled the camera fields. onDestroy ends the read loop by clearing the volatile
 * flag.
 */
package sparking.mobile.location.lions.llc.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.location.LocationUtils;
import utils.BlinkPattern;

import sparking.mobile.location.lions.llc.Photo_StopFlashRingActivity;
import sparking.mobile.location.lions.llc.R;

/**
 * Listens on the microphone while clap to find is on. A clap (a sample louder than
 * CLAP_LEVEL) plays the chosen song and/or blinks the torch, as the prefs say, and opens
 * Photo_StopFlashRingActivity, whose power button stops both. Claps are not heard while the
 * phone is already ringing or blinking.
 */
public class ClapToFindService extends Service {
    private static final String CHANNEL_ID = "clap_to_find";
    /**
     * Compared with the absolute value of each 16-bit sample, whose range tops out at 32767, so
     * only loud sounds pass.
     */
    private static final int CLAP_LEVEL = 20000;
    private static final int SAMPLE_RATE = 8000;

    /**
     * onClap checks these statics and ignores claps while a ring or a blink is running.
     */
    public static MediaPlayer ringPlayer;
    public static boolean torchActive;
    public static Thread blinkThread;
    /**
     * The blink loop checks this before each on/off cycle, so setting it true ends blinking after
     * the current cycle's two sleeps.
     */
    public static boolean stopBlink;
    private static CameraManager cameraManager;
    private static String cameraId;

    /** Same order as the song choices of Photo_ClaptoFindDeviceActivity. */
    private final int[] songIds = new int[]{R.raw.rimix, R.raw.anthem, R.raw.mix, R.raw.them};
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean listening;
    private Thread listenThread;

    @Override
    public void onCreate() {
        super.onCreate();
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // The first camera listed is used for the torch; an empty list or a failing call
            // leaves cameraId null, which makes setTorch do nothing.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (Exception e) {
            cameraId = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Clap to find", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle("Clap to find your phone")
                .setContentText("Listening for a clap")
                .build();
        startForeground(1, notification);
        // Repeated start commands reuse the running thread; onDestroy nulls it so a later start
        // creates a fresh one.
        if (listenThread == null) {
            listening = true;
            listenThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    listen();
                }
            });
            listenThread.start();
        }
        return START_STICKY;
    }

    @SuppressLint("MissingPermission")
    private void listen() {
        // The buffer is at least 1024 bytes, even when the reported minimum is smaller or is a
        // negative error code.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1024);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
        } catch (RuntimeException e) {
            // No microphone or no permission: nothing can be heard.
            return;
        }
        // Each 16-bit sample takes two bytes, so a 1024-byte buffer gives 512 samples per read.
        short[] samples = new short[bufferSize / 2];
        while (listening) {
            // A negative return, which is an error, skips the peak loop and leaves peak at 0, so
            // an error never counts as a clap.
            int read = recorder.read(samples, 0, samples.length);
            int peak = 0;
            for (int i = 0; i < read; i++) {
                // The short is widened to int before Math.abs, so -32768 becomes 32768 and the
                // loudest negative sample still counts.
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            if (peak > CLAP_LEVEL) {
                // Every loud buffer posts its own callback; once ringing or blinking has started,
                // onClap's early return drops the extra ones.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onClap();
                    }
                });
            }
        }
        recorder.stop();
        recorder.release();
    }

    private void onClap() {
        if (torchActive || (ringPlayer != null && ringPlayer.isPlaying())) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(LocationUtils.locationPrefName, MODE_PRIVATE);
        if (prefs.getBoolean(LocationUtils.ringPhonePrefName, false)) {
            // The saved index picks from songIds, e.g. 1 plays R.raw.anthem; the player loops
            // until something stops it.
            ringPlayer = MediaPlayer.create(this, songIds[prefs.getInt(LocationUtils.songPrefName, 0)]);
            ringPlayer.setLooping(true);
            ringPlayer.start();
        }
        if (prefs.getBoolean(LocationUtils.flashPhonePrefName, false)) {
            final BlinkPattern pattern = new BlinkPattern();
            // The slider value sets the length of each on and off step, e.g. speed 4 gives 250 ms
            // per step.
            pattern.setSpeed(prefs.getInt(LocationUtils.flashSeekPrefName, 1));
            // This is set on the main thread before the blink thread starts, so a clap posted
            // right after sees the session as active.
            torchActive = true;
            stopBlink = false;
            blinkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!stopBlink) {
                            setTorch(Boolean.TRUE);
                            Thread.sleep(pattern.getDelay());
                            setTorch(Boolean.FALSE);
                            Thread.sleep(pattern.getDelay());
                        }
                    } catch (InterruptedException e) {
                        setTorch(Boolean.FALSE);
                    }
                }
            });
            blinkThread.start();
        }
        Intent intent = new Intent(this, Photo_StopFlashRingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void setTorch(Boolean on) {
        // The torch API exists only from Android M on; below that, or without a camera id, the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cameraManager != null && cameraId != null) {
            try {
                cameraManager.setTorchMode(cameraId, on);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The read loop sees this once its current read returns, then stops and releases the
        // recorder on its own thread.
        listening = false;
        listenThread = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
