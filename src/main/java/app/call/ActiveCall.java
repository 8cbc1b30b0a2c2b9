/*
 * Holds the single current telecom Call in static state and republishes its state codes through a
 * BehaviorSubject, which replays the latest code to each new subscriber. setCall moves the one
 * shared callback from the old call to the new one, and the action methods forward to whichever
 * call was set last.
 */
package app.call;

import android.telecom.Call;
import android.telecom.VideoProfile;

import io.reactivex.subjects.BehaviorSubject;

public final class ActiveCall {
    public static final BehaviorSubject<Integer> callState = BehaviorSubject.create();
    private static final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            callState.onNext(state);
        }
    };
    private static Call current;

    /**
     * answer, disconnect, resume and hold act on the call set through setCall and require one to
     * be set.
     */
    public static void answer() {
        current.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    public static void disconnect() {
        current.disconnect();
    }

    public static void resume() {
        current.unhold();
    }

    public static void hold() {
        current.hold();
    }

    public final void setCall(Call value) {
        if (current != null) {
            current.unregisterCallback(callback);
        }
        if (value != null) {
            value.registerCallback(callback);
            // Pushing the current state here lets subscribers see it without waiting for the next
            // change.
            callState.onNext(value.getState());
        }
        current = value;
    }
}
