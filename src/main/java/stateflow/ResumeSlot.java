package stateflow;

import a8.n_2;
import a8.t_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import s8.k_2;

final class ResumeSlot extends v8.b_2<StateFlowImpl<?>> {
    public ResumeSlot() {}

    /**
     * Loops until a compare-and-set succeeds, because the state can change between the read and
     * the swap.
     */
    public final void resume() {
        while (true) {
            Object state = stateUpdater.get(this);
            // null and PENDING need no change.
            if (state == null || state == StateFlowKt.getPending()) {
                return;
            }
            if (state == StateFlowKt.getNone()) {
                // NONE becomes PENDING, which records the update for a later check of the slot.
                if (stateUpdater.compareAndSet(this, state, StateFlowKt.getPending())) {
                    return;
                }
            } else if (stateUpdater.compareAndSet(this, state, StateFlowKt.getNone())) {
                // the slot held a suspended collector; wake it up
                c8.d_2 cont = (k_2) state;
                n_2.a_2 resultCompanion = n_2.m;
                cont.resumeWith(n_2.a(t_2.a));
                return;
            }
        }
    }

    private static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ResumeSlot.class, Object.class, "_state");

    private volatile Object _state;
}
