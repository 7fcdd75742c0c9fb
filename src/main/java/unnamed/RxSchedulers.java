/*
 * Holds one process-wide set of three RxJava schedulers for computation, I/O and new-thread work,
 * each with its own named RxThreadFactory. getInstance builds the set lazily and publishes it with
 * compare-and-set, so concurrent first callers all receive the same instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.CachedThreadScheduler;
import rx.internal.schedulers.EventLoopsScheduler;
import rx.internal.schedulers.NewThreadScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.util.RxThreadFactory;
import rx.plugins.RxJavaPlugins;

public final class RxSchedulers {
    /**
     * Null until the first successful compare-and-set in getInstance; nothing here clears it.
     */
    public static final AtomicReference<RxSchedulers> INSTANCE = new AtomicReference<>();
    public final EventLoopsScheduler computationScheduler;
    public final CachedThreadScheduler ioScheduler;
    public final NewThreadScheduler newThreadScheduler;

    public RxSchedulers() {
        RxJavaPlugins.getInstance().getSchedulersHook();
        RxThreadFactory computationFactory = new RxThreadFactory("RxComputationScheduler-");
        this.computationScheduler = new EventLoopsScheduler(computationFactory);
        RxThreadFactory ioFactory = new RxThreadFactory("RxIoScheduler-");
        this.ioScheduler = new CachedThreadScheduler(ioFactory);
        RxThreadFactory newThreadFactory = new RxThreadFactory("RxNewThreadScheduler-");
        this.newThreadScheduler = new NewThreadScheduler(newThreadFactory);
    }

    public static RxSchedulers getInstance() {
        // A thread that finds no instance builds one and tries to install it. If the swap fails
        // because another instance is now present, its own schedulers are shut down and the loop
        // comes back round to return the winner.
        while (true) {
            RxSchedulers current = INSTANCE.get();
            if (current != null) {
                return current;
            }
            RxSchedulers created = new RxSchedulers();
            do {
                if (INSTANCE.compareAndSet(null, created)) {
                    return created;
                }
            } while (INSTANCE.get() == null);
            // another instance won the race, so release this one's schedulers
            synchronized (created) {
                SchedulerLifecycle computation = created.computationScheduler;
                // Only schedulers that implement SchedulerLifecycle are shut down, while holding
                // the discarded instance's monitor.
                if (computation instanceof SchedulerLifecycle) {
                    computation.shutdown();
                }
                SchedulerLifecycle io = created.ioScheduler;
                if (io instanceof SchedulerLifecycle) {
                    io.shutdown();
                }
                NewThreadScheduler newThread = created.newThreadScheduler;
                if ((Object) newThread instanceof SchedulerLifecycle) {
                    ((SchedulerLifecycle) (Object) newThread).shutdown();
                }
            }
        }
    }
}
