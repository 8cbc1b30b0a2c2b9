/*
 * Checks the active network when any broadcast arrives, ignoring the incoming Intent's extras, and
 * sends the result on as a single boolean to listeners inside the app.
 */
package sparking.mobile.location.lions.llc.BrileTo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hears connectivity changes (the caller-screen tabs register it) and passes them on as the local
 * broadcast "custom-action-local-broadcast", whose boolean extra "name" tells whether the device is
 * connected; the tabs reload their lists on it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected, so the
        // extra is false instead of an error.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        Intent local = new Intent("custom-action-local-broadcast");
        local.putExtra("name", network != null && network.isConnected());
        LocalBroadcastManager.getInstance(context).sendBroadcast(local);
    }
}
