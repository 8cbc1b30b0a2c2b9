/*
 * Builds one set of remote views with two click targets and applies it to every placed widget on
 * each update. Both targets launch the same activity and differ only in the extra, so each gets
 * its own request code.
 */
package sparking.mobile.location.lions.llc.sim;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import sparking.mobile.location.lions.llc.Photo_VoiceWidgetNavigationActivity;
import sparking.mobile.location.lions.llc.R;

/**
 * The home-screen widget of the voice navigation screen. Its search field opens the screen for
 * typing and its mic opens it for voice search, through the "Live_Mobile_Location" extra that the
 * screen reads ("Voice" starts recognition at once, another value focuses the text field).
 */
public class WidgetProvider extends AppWidgetProvider {

    private static PendingIntent openScreen(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, Photo_VoiceWidgetNavigationActivity.class);
        intent.putExtra("Live_Mobile_Location", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intents that differ only in extras count as the same PendingIntent, so with one shared
        // request code FLAG_UPDATE_CURRENT would overwrite the first extra and both taps would
        // carry "Voice". FLAG_IMMUTABLE states the mutability that newer Android versions require.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_voice_navigation);
        views.setOnClickPendingIntent(R.id.widget_search_text, openScreen(context, 0, "Search"));
        views.setOnClickPendingIntent(R.id.widget_mic, openScreen(context, 1, "Voice"));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
