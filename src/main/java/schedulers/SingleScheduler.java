package schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends h7.k_2 {
    final ThreadFactory threadFactory;

    static final ScheduledExecutorService SHUTDOWN;

    static final RxThreadFactory defaultThreadFactory;

    final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<ScheduledExecutorService>();

    static {
        // A pool shut down as soon as it is built, so any task handed to it is rejected with
        // RejectedExecutionException.
        SHUTDOWN = Executors.newScheduledThreadPool(0);
        SHUTDOWN.shutdown();

        // Priority comes from the rx2.single-priority system property, default 5, clamped to
        // 1..10; e.g. 0 becomes 1 and 42 becomes 10.
        defaultThreadFactory = new RxThreadFactory("RxSingleScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5))), true);
    }

    public SingleScheduler() {
        this(defaultThreadFactory);
    }

    public SingleScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        // One executor per scheduler; every worker from a() and every direct task from c() uses
        // this same instance.
        executor.lazySet(createExecutor(threadFactory));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public b_2 a() {
        return new SingleWorker(executor.get());
    }

    @Override
    public k7.b_2 c(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(x7.a_2.n(run));
        try {
            Future<?> f;
            // A zero or negative delay goes through submit, with no scheduled wait.
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            x7.a_2.l(ex);
            return n7.c_2.INSTANCE;
        }
    }

    /**
     * All tasks of a worker go to the executor captured at creation; tasks holds each one so that
     * dispose reaches them all through tasks.dispose().
     */
    static final class SingleWorker extends b_2 {
        final ScheduledExecutorService executor;
        final k7.a_2 tasks;
        volatile boolean disposed;

        SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new k7.a_2();
        }

        @Override
        public k7.b_2 c(Runnable runnable, long delay, TimeUnit unit) {
            if (disposed) {
                return n7.c_2.INSTANCE;
            }

            Runnable decoratedRun = x7.a_2.n(runnable);
            ScheduledRunnable task = new ScheduledRunnable(decoratedRun, tasks);
            // Registered before submission, so the task is already tracked by the time the
            // executor can run it.
            tasks.a(task);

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
                // n7.c_2.INSTANCE at once.
                dispose();
                x7.a_2.l(ex);
                return n7.c_2.INSTANCE;
            }

            return task;
        }

        @Override
        public void dispose() {
            // A call that already sees disposed set does nothing.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }
    }
}
