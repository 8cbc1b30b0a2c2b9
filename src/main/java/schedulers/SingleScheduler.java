/*
 * Runs RxJava work on one ScheduledExecutorService created with the scheduler. scheduleDirect
 * sends a wrapped task straight to that executor, while each worker tracks its own tasks in a
 * CompositeDisposable, so disposing the worker cancels everything it scheduled. A zero or negative
 * delay submits at once and a positive one schedules; a rejection from the executor goes to
 * RxJavaPlugins.onError, and an empty disposable is returned.
 */
package schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleScheduler extends Scheduler {
    final ThreadFactory threadFactory;

    /**
     * An executor shut down at class load, so it rejects any task submitted to it.
     */
    static final ScheduledExecutorService SHUTDOWN;

    static final RxThreadFactory defaultThreadFactory;

    final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<ScheduledExecutorService>();

    static {
        SHUTDOWN = Executors.newScheduledThreadPool(0);
        SHUTDOWN.shutdown();

        // Thread priority comes from the rx2.single-priority system property, default 5, clamped
        // to 1 through 10; for example, a property of 12 gives 10.
        defaultThreadFactory = new RxThreadFactory("RxSingleScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5))), true);
    }

    public SingleScheduler() {
        this(defaultThreadFactory);
    }

    public SingleScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        // One executor per scheduler; every worker from createWorker() and every direct task from
        // scheduleDirect() uses this same instance.
        executor.lazySet(createExecutor(threadFactory));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Worker createWorker() {
        // Workers share the scheduler's executor but not its task tracking; each keeps its own
        // CompositeDisposable.
        return new SingleWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // setFuture stores the future after submission, so disposing the returned task can cancel
        // the submitted work.
        ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));
        try {
            Future<?> f;
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    static final class SingleWorker extends Worker {
        final ScheduledExecutorService executor;
        final CompositeDisposable tasks;
        volatile boolean disposed;

        SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            // A disposed worker accepts nothing and returns EmptyDisposable.INSTANCE, which has
            // nothing to cancel.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = RxJavaPlugins.onSchedule(runnable);
            // The task is built with the worker's composite and added to it before submission, so
            // disposing the worker reaches it even before it starts.
            ScheduledRunnable task = new ScheduledRunnable(decoratedRun, tasks);
            tasks.add(task);

            try {
                Future<?> f;
                if (delay <= 0) {
                    f = executor.submit((Callable<Object>) task);
                } else {
                    f = executor.schedule((Callable<Object>) task, delay, unit);
                }
                task.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, so every later call on it returns
                // EmptyDisposable.INSTANCE at once.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return task;
        }

        @Override
        public void dispose() {
            // The flag check makes every dispose call after the first do nothing.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }
    }
}
