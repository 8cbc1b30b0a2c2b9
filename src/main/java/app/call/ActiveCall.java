package app.call;

import android.telecom.Call;

import events.ValueEmitter;

public final class ActiveCall {
    public static final ValueEmitter<Integer> callState = ValueEmitter.create();
    private static final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            callState.emit(state);
        }
    };
    private static Call current;

    /**
     * answer, disconnect and resume act on the call set through setCall and require one to be set.
     * 0 requests audio-only answering.
     */
    public static void answer() {
        current.answer(0);
    }

    public static void disconnect() {
        current.disconnect();
    }

    public static void resume() {
        current.unhold();
    }

    /**
     * Moves the callback from the previous call to the new one, so only the current call feeds
     * callState. The new call's state is emitted at once, so listeners do not wait for the next
     * change. Null clears the current call without emitting.
     */
    public final void setCall(Call value) {
        if (current != null) {
            current.unregisterCallback(callback);
        }
        if (value != null) {
            value.registerCallback(callback);
            callState.emit(value.getState());
        }
        current = value;
    }
}
