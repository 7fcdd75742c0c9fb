/*
 * Owns an optional single-thread scheduler that runs a CallbackRunnable of kind 2 with a fixed
 * delay between runs, plus a guard that is closed on shutdown. A null unit means there is no
 * scheduler: the delay becomes 0, and executor and future stay null. shutdown cancels the periodic
 * task, stops the executor and then closes the guard.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import rx.internal.schedulers.NewThreadWorker;

public final class ExecutorCleaner {
    public final ThreadFactory threadFactory;
    public final long delayNanos;
    public final ConcurrentLinkedQueue queue;
    public final CleanupGuard guard;
    public final ScheduledExecutorService executor;
    public final ScheduledFuture future;

    public ExecutorCleaner(ThreadFactory threadFactory, long delay, TimeUnit unit) {
        this.threadFactory = threadFactory;
        // Example: a delay of 60 with TimeUnit.SECONDS gives 60,000,000,000 ns, used both as the
        // first delay and as the gap between runs.
        delayNanos = unit != null ? unit.toNanos(delay) : 0L;
        queue = new ConcurrentLinkedQueue<>();
        guard = new CleanupGuard();
        ScheduledExecutorService service;
        ScheduledFuture scheduled;
        if (unit != null) {
            service = Executors.newScheduledThreadPool(1, new EvictorThreadFactory(threadFactory));
            // RxJava enables the remove-on-cancel policy on the pool where it is supported, so
            // cancelled tasks do not stay in its queue.
            NewThreadWorker.tryEnableCancelPolicy(service);
            scheduled = service.scheduleWithFixedDelay(new CallbackRunnable(2, this), delayNanos, delayNanos, TimeUnit.NANOSECONDS);
        } else {
            service = null;
            scheduled = null;
        }

        executor = service;
        future = scheduled;
    }

    public final void shutdown() {
        CleanupGuard guard = this.guard;
        try {
            Future future = this.future;
            if (future != null) {
                future.cancel(true);
            }

            ExecutorService executor = this.executor;
            if (executor != null) {
                executor.shutdownNow();
            }
        } finally {
            guard.close();
        }
    }
}
