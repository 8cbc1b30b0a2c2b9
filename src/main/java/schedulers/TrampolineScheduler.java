/*
 * Runs work on the calling thread rather than a pool. Direct scheduling runs the task at once, or
 * after sleeping the caller for the delay. A worker queues tasks ordered by due time and then by
 * submission count; the enqueue call that finds no drain running drains the queue, delayed
 * wrappers sleep until they are due, and calls made during that drain only add to the queue.
 * Disposing a worker makes later enqueues return at once and makes the running drain clear the
 * queue.
 */
package schedulers;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class TrampolineScheduler extends Scheduler {

    /**
     * Single shared instance; each worker holds its own queue, so sharing the scheduler shares no
     * task state.
     */
    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    TrampolineScheduler() {}

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; an interrupt skips the task, restores the
            // interrupt flag and reports the error.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed task so that, when the drain reaches it, it sleeps on the draining thread
     * until execTime and then runs unless the worker was disposed meanwhile.
     */
    static final class SleepingRunnable implements Runnable {

        private final Runnable runnable;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(Runnable runnable, TrampolineWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            long t = worker.now(TimeUnit.MILLISECONDS);

            if (execTime > t) {
                try {
                    Thread.sleep(execTime - t);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            // Checked again after the sleep, since the worker may have been disposed while it
            // waited.
            if (!worker.disposed) {
                runnable.run();
            }
        }

    }

    static final class TrampolineWorker extends Worker {

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        private final AtomicInteger wip = new AtomicInteger();

        final AtomicInteger counter = new AtomicInteger();

        volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // A delay becomes an absolute due time in milliseconds, which is also the queue
            // priority; a 200 ms delay at time 1000 gives 1200.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            // counter gives each task a rising sequence number, so tasks due at the same time run
            // in the order they were scheduled.
            TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);

            // only the first caller drains the queue; nested calls just enqueue
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // wip counts enqueue calls not yet accounted for; subtracting the ones
                        // already seen lets the loop exit only when no call arrived since, and
                        // otherwise it polls again.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }

            // Reached by calls that found a drain already running and left their task queued;
            // disposing the result marks the task skipped and removes it from the queue.
            return Disposables.fromRunnable(new AppendToQueueTask(timedRunnable));
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        final class AppendToQueueTask implements Runnable {

            final TimedRunnable timedRunnable;

            AppendToQueueTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // Setting disposed first makes the drain skip the task even if it was polled
                // before remove runs.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {

        final Runnable runnable;
        final long time;
        final int count;
        volatile boolean disposed;

        TimedRunnable(Runnable runnable, Long time, int count) {
            this.runnable = runnable;
            this.time = time;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            int result = ObjectHelper.compare(time, that.time);
            if (result == 0) {
                // count breaks the tie only when ObjectHelper.compare reports the two times as
                // equal.
                return ObjectHelper.compare(count, that.count);
            }
            return result;
        }
    }
}
