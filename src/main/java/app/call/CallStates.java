/*
 * Converts an android.telecom.Call state code into an upper-case name through one switch over nine
 * Call state constants; for example, Call.STATE_HOLDING gives HOLDING.
 */
package app.call;

import android.annotation.SuppressLint;
import android.telecom.Call;

public final class CallStates {
    @SuppressLint("TimberArgCount")
    public static String stateName(int state) {
        String stateString;
        switch (state) {
            case Call.STATE_NEW:
                stateString = "NEW";
                break;
            case Call.STATE_DIALING:
                stateString = "DIALING";
                break;
            case Call.STATE_RINGING:
                stateString = "RINGING";
                break;
            case Call.STATE_HOLDING:
                stateString = "HOLDING";
                break;
            case Call.STATE_ACTIVE:
                stateString = "ACTIVE";
                break;
            case Call.STATE_DISCONNECTED:
                stateString = "DISCONNECTED";
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                stateString = "SELECT_PHONE_ACCOUNT";
                break;
            case Call.STATE_CONNECTING:
                stateString = "CONNECTING";
                break;
            case Call.STATE_DISCONNECTING:
                stateString = "DISCONNECTING";
                break;
            // Any code outside those nine, such as a negative number, yields UNKNOWN instead of
            // throwing, so every int has a name.
            default:
                stateString = "UNKNOWN";
                break;
        }
        return stateString;
    }
}
