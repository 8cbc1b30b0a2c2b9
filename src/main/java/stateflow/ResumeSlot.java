/*
 * Holds one collector's state for StateFlowImpl: null, the NONE marker, the PENDING marker, or a
 * suspended continuation. makePending runs on each value change: it moves NONE to PENDING and
 * wakes a suspended continuation, retrying its compare-and-set until one succeeds, and leaves null
 * and PENDING as they are.
 */
package stateflow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

final class ResumeSlot extends AbstractSharedFlowSlot<StateFlowImpl<?>> {
    public ResumeSlot() {}

    public final void makePending() {
        while (true) {
            Object state = stateUpdater.get(this);
            if (state == null || state == StateFlowKt.getPending()) {
                return;
            }
            if (state == StateFlowKt.getNone()) {
                if (stateUpdater.compareAndSet(this, state, StateFlowKt.getPending())) {
                    return;
                }
            } else if (stateUpdater.compareAndSet(this, state, StateFlowKt.getNone())) {
                // the slot held a suspended collector; wake it up
                Continuation cont = (CancellableContinuationImpl) state;
                // a successful kotlin.Result is its value itself
                cont.resumeWith(Unit.INSTANCE);
                return;
            }
        }
    }

    /**
     * Gives atomic compare-and-set on the volatile _state field without a separate atomic object
     * per slot.
     */
    private static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ResumeSlot.class, Object.class, "_state");

    private volatile Object _state;
}
