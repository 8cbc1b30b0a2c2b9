/*
 * Creates MutableStateFlow instances backed by StateFlowImpl and holds the NONE and PENDING
 * markers that ResumeSlot stores as slot states.
 */
package stateflow;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public final class StateFlowKt {
    /**
     * Separate Symbol instances, which ResumeSlot compares by identity.
     */
    private static final Symbol NONE = new Symbol("NONE");
    private static final Symbol PENDING = new Symbol("PENDING");

    public static final <T> MutableStateFlow<T> createStateFlow(T initialValue) {
        // A null initial value is mapped to NullSurrogateKt.NULL, the same way setValue does.
        return new StateFlowImpl<>(initialValue == null ? NullSurrogateKt.NULL : initialValue);
    }

    public static final Symbol getNone() {
        return NONE;
    }

    public static final Symbol getPending() {
        return PENDING;
    }
}
