/*
 * Answers or ends the ringing call by looking up public methods by name through reflection on the
 * telecom and telephony system services. A lazily created singleton keeps the application context
 * for these lookups. Every failure, including a missing method, a refused permission or a null
 * service, is caught and only printed, so callers get no result back.
 */
package app.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import sparking.mobile.location.lions.llc.App;

public class CallManager {
    @SuppressLint("StaticFieldLeak")
    private static CallManager instance;
    private final Context context;

    private CallManager() {
        context = App.getAppContext();
    }

    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public void answerCall() {
        try {
            // Accept the ringing call through the telecom service via reflection
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            // getMethod throws NoSuchMethodException when no public method has this name, and the
            // catch below absorbs it.
            Method m = tm.getClass().getMethod("acceptRingingCall");
            m.invoke(tm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endCall() {
        try {
            // End the call through the telephony service via reflection
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method m = tm.getClass().getMethod("endCall");
            m.invoke(tm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
