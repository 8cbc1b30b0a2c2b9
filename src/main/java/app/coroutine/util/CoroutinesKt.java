package app.coroutine.util;

import a8.n_2;
import a8.o_2;
import a8.t_2;

import c8.d_2;

import k8.l_2;
import k8.p_2;

import w8.j_2;

public final class CoroutinesKt {
    // Resumes the completion with the failure, then rethrows the failure.
    private static final void resumeWithFailure(d_2<?> completion, Throwable exception) {
        // The catch also takes the exception thrown just below, so the original throwable leaves
        // unchanged, checked or not. If resumeWith itself throws, that throwable propagates
        // instead.
        try {
            n_2.a_2 resultCompanion = n_2.m;
            completion.resumeWith(n_2.a(o_2.a(exception)));
            throw exception;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Any throwable from creating or first resuming the coroutine goes to completion and is then
     * rethrown to the caller.
     */
    public static final <T> void startCoroutineWithBlock(l_2<? super d_2<? super T>, ? extends Object> block, d_2<? super T> completion) {
        try {
            d_2 continuation = d8.b_2.c(d8.b_2.a(block, completion));
            n_2.a_2 resultCompanion = n_2.m;
            j_2.c(continuation, n_2.a(t_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static final <R, T> void startCoroutineWithReceiver(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion, l_2<? super Throwable, t_2> onCancellation) {
        try {
            d_2 continuation = d8.b_2.c(d8.b_2.b(block, receiver, completion));
            n_2.a_2 resultCompanion = n_2.m;
            j_2.b(continuation, n_2.a(t_2.a), onCancellation);
        } catch (Throwable e) {
            resumeWithFailure(completion, e);
        }
    }

    public static void startCoroutineWithReceiver$default(p_2 block, Object receiver, d_2 completion, l_2 onCancellation, int mask, Object handler) {
        // Bit value 4 of mask selects the default for onCancellation, which is null. Other bits
        // and handler are ignored.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, completion, onCancellation);
    }

    /**
     * Failures go to fatalCompletion, not to the continuation being started.
     */
    public static final void startUnitCoroutine(d_2<? super t_2> continuation, d_2<?> fatalCompletion) {
        try {
            d_2 intercepted = d8.b_2.c(continuation);
            n_2.a_2 resultCompanion = n_2.m;
            j_2.c(intercepted, n_2.a(t_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithFailure(fatalCompletion, e);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
