package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class RxSchedulers {
    /**
     * Lazily created instance shared by all callers.
     */
    public static final AtomicReference<RxSchedulers> INSTANCE = new AtomicReference<>();
    public final LoopScheduler computationScheduler;
    public final CachedPoolScheduler ioScheduler;
    public final ThreadPerTaskScheduler newThreadScheduler;

    public RxSchedulers() {
        RxPlugins.instance.getSchedulersHook();
        PrefixThreadFactory computationFactory = new PrefixThreadFactory("RxComputationScheduler-");
        this.computationScheduler = new LoopScheduler(computationFactory);
        PrefixThreadFactory ioFactory = new PrefixThreadFactory("RxIoScheduler-");
        this.ioScheduler = new CachedPoolScheduler(ioFactory);
        PrefixThreadFactory newThreadFactory = new PrefixThreadFactory("RxNewThreadScheduler-");
        this.newThreadScheduler = new ThreadPerTaskScheduler(newThreadFactory);
    }

    public static RxSchedulers getInstance() {
        // Several threads may each build an instance, but only the first compareAndSet publishes;
        // the others shut theirs down and loop to return the winner.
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
                ShutdownableScheduler computation = created.computationScheduler;
                if (computation instanceof ShutdownableScheduler) {
                    computation.shutdown();
                }
                ShutdownableScheduler io = created.ioScheduler;
                if (io instanceof ShutdownableScheduler) {
                    io.shutdown();
                }
                ThreadPerTaskScheduler newThread = created.newThreadScheduler;
                if ((Object) newThread instanceof ShutdownableScheduler) {
                    ((ShutdownableScheduler) (Object) newThread).shutdown();
                }
            }
        }
    }
}
