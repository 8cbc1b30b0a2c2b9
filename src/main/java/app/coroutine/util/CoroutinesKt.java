/*
 * Starts Kotlin coroutines through their dispatcher. Each start creates or takes a continuation,
 * wraps it with intercepted so it resumes through its ContinuationInterceptor, and resumes it
 * cancellably with Unit. If that throws, the throwable goes to a completion as a failed Result and
 * is then rethrown unchecked, so the caller sees it too.
 */
package app.coroutine.util;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutinesKt {
    // Resumes the completion with the failure, then rethrows the failure.
    private static final void resumeWithFailure(Continuation<?> completion, Throwable exception) {
        try {
            completion.resumeWith(ResultKt.createFailure(exception));
            // The throw lands in the catch below and leaves through sneakyThrow; if resumeWith
            // itself throws, that throwable escapes instead of the original.
            throw exception;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final <T> void startCoroutineWithBlock(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static final <R, T> void startCoroutineWithReceiver(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            // onCancellation goes straight to resumeCancellableWith; the other starters pass null.
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static void startCoroutineWithReceiver$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object handler) {
        // Bit 4 of the mask marks onCancellation as omitted, so it defaults to null.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, completion, onCancellation);
    }

    /**
     * Resumes an already created continuation; a failure goes to fatalCompletion, not to the
     * continuation being started.
     */
    public static final void startUnitCoroutine(Continuation<? super Unit> continuation, Continuation<?> fatalCompletion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(continuation);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithFailure(fatalCompletion, e);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no checked exception is declared; the RuntimeException
        // return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
