/*
 * Stores a state flow's current value and tells collector slots when it changes. setValue goes
 * through updateState, which swaps the value under the lock and bumps a generation counter, then
 * calls makePending on each slot outside the lock. An equal value changes nothing, and a non-null
 * expected value that does not match makes the update fail.
 */
package stateflow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

final class StateFlowImpl<T> extends AbstractSharedFlow<ResumeSlot> implements MutableStateFlow<T> {
    private int generation;

    @Override
    public void setValue(T newValue) {
        // A null value is replaced by NullSurrogateKt.NULL before it is stored.
        updateState(null, newValue == null ? NullSurrogateKt.NULL : newValue);
    }

    public StateFlowImpl(Object initialValue) {
        this._state = initialValue;
    }

    private final boolean updateState(Object expectedState, Object newState) {
        int currentGeneration;
        AbstractSharedFlowSlot[] currentSlots;
        synchronized (this) {
            AtomicReferenceFieldUpdater updater = StateFlowImpl.stateUpdater;
            Object oldState = updater.get(this);
            // A null expectedState skips the comparison, as setValue relies on.
            if (expectedState != null && !Intrinsics.areEqual(oldState, expectedState)) {
                return false;
            }
            if (Intrinsics.areEqual(oldState, newState)) {
                return true;
            }
            updater.set(this, newState);
            int generation = this.generation;
            // an odd generation means another caller is already notifying the slots
            if ((generation & 1) != 0) {
                // Adding 2 keeps the generation odd and records another change, so the running
                // notifier sees a new generation and loops again.
                generation += 2;
                this.generation = generation;
                return true;
            }
            currentGeneration = generation + 1;
            this.generation = currentGeneration;
            currentSlots = getSlots();
        }

        while (true) {
            ResumeSlot[] slots = (ResumeSlot[]) currentSlots;
            if (slots != null) {
                for (ResumeSlot slot : slots) {
                    if (slot != null) {
                        slot.makePending();
                    }
                }
            }

            // If no update arrived during the pass, the generation turns even and notification
            // ends; otherwise the slots are fetched again and notified once more. For example, 0
            // becomes 1, a concurrent change makes it 3, so the loop runs again and ends at 4.
            synchronized (this) {
                int newGeneration = this.generation;
                if (newGeneration == currentGeneration) {
                    this.generation = currentGeneration + 1;
                    return true;
                }
                currentSlots = getSlots();
                currentGeneration = newGeneration;
            }
        }
    }

    private static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl.class, Object.class, "_state");

    private volatile Object _state;
}
