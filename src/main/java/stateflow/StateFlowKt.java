package stateflow;

import w8.c0_2;

public final class StateFlowKt {
    /**
     * ResumeSlot compares against NONE and PENDING by identity, so each must stay a single shared
     * instance.
     */
    private static final c0_2 NONE = new c0_2("NONE");
    private static final c0_2 PENDING = new c0_2("PENDING");

    public static final <T> MutableStateFlow<T> createStateFlow(T initialValue) {
        // A null initial value is mapped to v8.c_2.a, the same way setValue does.
        return new StateFlowImpl<>(initialValue == null ? v8.c_2.a : initialValue);
    }

    public static final c0_2 getNone() {
        return NONE;
    }

    public static final c0_2 getPending() {
        return PENDING;
    }
}
