/*
 * Ends an incoming call when the ringing number ends with a number stored in the call-block table,
 * and logs the blocked call. onReceive opens CallDatabase, queries the block rows and stamps the
 * current date and time. For a ringing broadcast it then walks the rows, comparing the end of the
 * incoming number with column 2 of each. On a match it calls insertCall, which invokes endCall on
 * the telephony service and writes columns 1 and 2 of the matched row to the call log together
 * with the time. insertCall reads whatever row the cursor points at, so the loop must break while
 * it is still on the match.
 */
package sparking.mobile.location.lions.llc;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.android.internal.telephony.ITelephony;

@SuppressLint("NewApi")
public class Photo_BlockCall extends BroadcastReceiver {

    Context context;
    TelephonyManager telephonyManager;
    ITelephony telephony;
    private String incomingNumber;
    CallDatabase callLogDb;
    Cursor callCursor;
    Boolean isMatched = false;
    String callTime;

    public void insertCall() {
        try {
            // The hidden interface lost endCall in Android 10, so the SDK built against does not
            // declare it; it is reached by name on the service object, as getITelephony is.
            Method endCall = telephony.getClass().getMethod("endCall");
            endCall.setAccessible(true);
            endCall.invoke(telephony);
            callLogDb.insertCallLog(callCursor.getString(1), callCursor.getString(2),callTime);
        } catch (Exception exd) {
            Toast.makeText(context, "exception at insert.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onReceive(Context context1, Intent intent) {
        context = context1;
        try {
            callLogDb = new CallDatabase(context);
            callLogDb.open();
            callCursor = callLogDb.queryCallBlocks();
        } catch (Exception ex) {
            Toast.makeText(context, "exception at db" + ex.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
        try {
            String dateText = new SimpleDateFormat("dd-MM-yyyy").format(Calendar
                    .getInstance().getTime());
            String timeText = DateFormat.getTimeInstance().format(
                    Calendar.getInstance().getTime());
            // A day-month-year date followed by the default locale's time format; this is the time
            // written with each blocked call.
            callTime = dateText + " " + timeText;
        } catch (Exception ex) {
        }
        Bundle bundle = intent.getExtras();
        String current_phone_state;
        isMatched = false;
        current_phone_state = bundle.getString(TelephonyManager.EXTRA_STATE);
        if (current_phone_state
                .equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
            incomingNumber = bundle
                    .getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            for (int i = 0; i < callCursor.getCount(); i++) {
                try {
                    callCursor.moveToPosition(i);
                    // Java reflection to gain access to TelephonyManager's
                    // ITelephony getter

                    telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    Class<?> classstr = Class.forName(telephonyManager.getClass()
                            .getName());
                    Method getITelephony = classstr.getDeclaredMethod("getITelephony");

                    getITelephony.setAccessible(true);
                    telephony = (ITelephony) getITelephony.invoke(telephonyManager);

                    String tempNo = callCursor.getString(2);
                    // An ends-with test lets a stored number without a country code match one that
                    // has it; for example a stored 9845012345 matches +919845012345.
                    if (incomingNumber.endsWith(tempNo)) {
                        isMatched = true;
                        break;
                    }

                } catch (Exception exx) {

                }
            }
            if (isMatched) {
                insertCall();
            }

        }
    }


}
