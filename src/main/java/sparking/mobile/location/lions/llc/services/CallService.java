/*
 * Telecom in-call service that tracks calls and shows the call screen. On API 27 and above, each
 * added call is stored in ActiveCall, the service saves itself in the static instance, and
 * CallActivity is started for that call. When a call is removed, ActiveCall points at the first
 * remaining call, or null once none are left. On creation, on API 27 and above, the service first
 * puts itself in the foreground with a notification that opens BrileToActivity.
 */
package sparking.mobile.location.lions.llc.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.InCallService;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.call.ActiveCall;

import sparking.mobile.location.lions.llc.BrileTo.ui.Activity.BrileToActivity;
import sparking.mobile.location.lions.llc.R;

public class CallService extends InCallService {
    /**
     * Set only inside onCallAdded, and nothing here resets it to null.
     */
    public static CallService instance;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }


    @Override
    public void onCallAdded(Call call) {
        // Below API 27 an added call is neither tracked nor shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

            new ActiveCall().setCall(call);
            instance = this;
            CallActivity.start(this, call);
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        // A call that is still there (e.g. the held one of a waiting call) stays tracked; the
        // tracked call is cleared only when the last call ends.
        new ActiveCall().setCall(getCalls().isEmpty() ? null : getCalls().get(0));
    }


    @Override
    public void onCreate() {

        // Runs before super.onCreate so the service is in the foreground from its start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            showForegroundNotification();
        super.onCreate();
    }

    private void showForegroundNotification() {
        try {
            Intent callerforeground = new Intent(this, BrileToActivity.class);
            NotificationChannel channel = null;
            // The package name is used as the channel ID, so the channel and the notification
            // share it.
            final String CHANNEL_ID = getApplicationContext().getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            }

            // Q is above O, so the channel was already created when this runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(true);

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon128);
            String name = getResources().getString(R.string.app_name);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addNextIntent(callerforeground);
            // Tapping the notification opens BrileToActivity from a back stack built from this
            // intent. FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationBuilder.build();
            notificationBuilder.setBubbleMetadata(null);
            Notification notification =
                    notificationBuilder.setContentTitle(name)
                            .setContentText("Call service is running...")
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setCategory(Notification.CATEGORY_EVENT)
                            .build();
            startForeground(3, notification);
        } catch (Exception e) {
            Toast.makeText(this, "Application is clean", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
