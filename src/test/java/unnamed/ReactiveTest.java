/*
 * Exercises RxJava 1 glue code: a shared holder of schedulers, adapters between Single or
 * Observable and the app's DeliveryTask and SubscriberBase types, cancellation helpers, worker
 * eviction, an executor purge and the message of OnNextValueException. Recorder and Flag are small
 * local types that keep what they receive, so each test can count values, errors and cancels. The
 * purge test clears the static executor map it fills.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Application;

import com.fenvoro.app.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.internal.util.RxThreadFactory;
import rx.schedulers.Schedulers;

// Robolectric: RxJava reads android.os.Build when it finds Android classes.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactiveTest {

    /** The name of the thread the scheduler runs a task on. */
    private static String threadOf(Scheduler scheduler) {
        // Blocks until the Single, subscribed on the given scheduler, reports the name of the
        // thread it ran on.
        return Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).toBlocking().value();
    }

    @Test
    public void schedulersAreSharedAndNameTheirThreads() {
        RxSchedulers schedulers = RxSchedulers.getInstance();
        assertSame(schedulers, RxSchedulers.getInstance());
        // These prefixes match the names RxJava gives its own io, computation and new-thread
        // pools.
        assertTrue(threadOf(schedulers.ioScheduler).startsWith("RxIoScheduler-"));
        assertTrue(threadOf(schedulers.computationScheduler).startsWith("RxComputationScheduler-"));
        assertTrue(threadOf(schedulers.newThreadScheduler).startsWith("RxNewThreadScheduler-"));
    }

    @Test
    public void callableActionDeliversResultOrError() {
        // The callable's return value becomes the success value, and an exception it throws
        // reaches the blocking caller unchanged.
        assertEquals(42, Single.create(new CallableAction(() -> 42)).toBlocking().value());
        try {
            Single.create(new CallableAction(() -> { throw new IllegalStateException("boom"); })).toBlocking().value();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
        }
    }

    /** A DeliveryTask that keeps what it gets. */
    static final class Recorder extends DeliveryTask {
        /**
         * Volatile because the forwarder test polls it from the test thread while a worker thread
         * writes it.
         */
        volatile Object value;
        Throwable error;
        String thread;

        @Override
        public void onSuccess(Object value) {
            thread = Thread.currentThread().getName();
            this.value = value;
        }

        @Override
        public void onError(Throwable error) {
            this.error = error;
        }
    }

    /**
     * Counts cancel calls so tests can check that a cancel reached it exactly once; isCancelled
     * turns true after the first.
     */
    static class Flag implements Cancellable {
        int cancels;

        @Override
        public boolean isCancelled() {
            return cancels > 0;
        }

        @Override
        public void cancel() {
            cancels++;
        }
    }

    @Test
    public void valueObserverTakesExactlyOneValue() {
        Recorder one = new Recorder();
        // Observable.just completes after its value, and ObservableAdapter turns that completion
        // into onStart, which delivers the one value.
        Observable.just("a").subscribe(new ObservableAdapter(new ValueSingleObserver(one)));
        assertEquals("a", one.value);
        Recorder none = new Recorder();
        Observable.empty().subscribe(new ObservableAdapter(new ValueSingleObserver(none)));
        // Completion with no value fails with NoSuchElementException.
        assertTrue(none.error instanceof NoSuchElementException);
        Recorder two = new Recorder();
        Observable.just("a", "b").subscribe(new ObservableAdapter(new ValueSingleObserver(two)));
        // A second onNext fails with IndexOutOfBoundsException, and no value is delivered at all.
        assertTrue(two.error instanceof IndexOutOfBoundsException);
        assertNull(two.value);
    }

    /** Feeds an Rx Observable's signals to a SubscriberBase (its onStart takes the completion). */
    static final class ObservableAdapter extends rx.Subscriber<Object> {
        final SubscriberBase target;

        ObservableAdapter(SubscriberBase target) {
            this.target = target;
        }

        @Override
        public void onNext(Object o) {
            target.onNext(o);
        }

        @Override
        public void onError(Throwable e) {
            target.onError(e);
        }

        @Override
        public void onCompleted() {
            target.onStart();
        }
    }

    @Test
    public void requestsAddUpUntilTheProducerComes() {
        ValueSingleObserver subscriber = new ValueSingleObserver(new Recorder());
        List<Long> requested = new ArrayList<>();
        // Requests made before a producer exists are summed; 2 plus Long.MAX_VALUE is capped at
        // Long.MAX_VALUE instead of wrapping negative, and setProducer passes that total on.
        subscriber.request(2);
        subscriber.request(Long.MAX_VALUE);
        subscriber.setProducer(requested::add);
        subscriber.request(5);
        // After the producer is set, a later request goes straight to it, giving [MAX_VALUE, 5].
        assertEquals(List.of(Long.MAX_VALUE, 5L), requested);
        Flag child = new Flag();
        subscriber.add(child);
        // Cancelling the subscriber also cancels every child added to it.
        subscriber.cancel();
        assertTrue(subscriber.isCancelled());
        assertEquals(1, child.cancels);
    }

    @Test
    public void compositeCancelsEachOnceAndLateOnesAtOnce() {
        Flag first = new Flag();
        CompositeCancellable composite = new CompositeCancellable(first);
        Flag thrower = new Flag() {
            @Override
            public void cancel() {
                super.cancel();
                throw new IllegalStateException("from thrower");
            }
        };
        composite.add2(thrower);
        try {
            // The second cancel below does not throw, so it does not reach the thrower again;
            // first therefore was cancelled during this call even though the thrower threw.
            composite.cancel();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("from thrower", e.getMessage());
        }
        composite.cancel();
        assertEquals(1, first.cancels);
        Flag late = new Flag();
        // A cancellable added after the composite is cancelled gets cancelled at once.
        composite.add2(late);
        assertEquals(1, late.cancels);
    }

    @Test
    public void holderAndPoolInstallOneSubscriberAtATime() {
        ConnectionPool pool = new ConnectionPool();
        List<Object> delivered = new ArrayList<>();
        // Each call acquires through the pool and passes its AcquireResult to the callback.
        new PoolAcquireTask(pool, delivered::add).call();
        AcquireResult first = (AcquireResult) delivered.get(0);
        new PoolAcquireTask(pool, delivered::add).call();
        // Installing the second result cancels the first; pool.subscription.reference holds the
        // current one.
        assertTrue(first.isCancelled());
        assertSame(delivered.get(1), pool.subscription.reference.get());
        pool.subscription.cancel();
        assertTrue(pool.subscription.isCancelled());
        assertTrue(((AcquireResult) delivered.get(1)).isCancelled());
        // Once the holder is cancelled, a newly acquired result is cancelled immediately, yet
        // acquireCount still counts all three calls.
        new PoolAcquireTask(pool, delivered::add).call();
        assertTrue(((AcquireResult) delivered.get(2)).isCancelled());
        assertEquals(3, pool.acquireCount.get());
    }

    @Test
    public void forwarderDeliversOnTheSchedulersThread() throws Exception {
        Recorder task = new Recorder();
        // The source emits "v" synchronously; the forwarder must still deliver it on the
        // scheduler's thread, here a new thread named worker-thread.
        SubscriberForwarder forwarder = new SubscriberForwarder(emitter -> ((SingleSubscriber) emitter).onSuccess("v"),
                Schedulers.from(command -> new Thread(command, "worker-thread").start()));
        forwarder.accept(task);
        Harness.await(500, 10, false, () -> task.value != null);
        assertEquals("v", task.value);
        assertEquals("worker-thread", task.thread);
    }

    @Test
    public void observerSignalsOnceThenCancels() {
        Recorder downstream = new Recorder();
        Flag disposable = new Flag();
        // The success goes downstream, and the Flag is then cancelled exactly once.
        new CancellingObserver(new ObserverState(downstream, disposable)).onSuccess("x");
        assertEquals("x", downstream.value);
        assertEquals(1, disposable.cancels);
    }

    @Test
    public void cancelTokensAndFuturesCancelOnce() {
        CleanupGuard guard = new CleanupGuard();
        ThreadRef task = new ThreadRef(guard);
        AtomicInteger told = new AtomicInteger();
        CancellableFlag flag = new CancellableFlag(task, t -> told.incrementAndGet());
        // Only the first cancel reaches the callback; isCancelled stays false until the
        // CleanupGuard shared with the ThreadRef is closed.
        flag.cancel();
        flag.cancel();
        assertEquals(1, told.get());
        assertFalse(flag.isCancelled());
        guard.close();
        assertTrue(flag.isCancelled());

        boolean[] interrupt = new boolean[1];
        java.util.concurrent.FutureTask<Object> future = new java.util.concurrent.FutureTask<Object>(() -> null) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                interrupt[0] = mayInterruptIfRunning;
                return super.cancel(mayInterruptIfRunning);
            }
        };
        FutureCancellable cancellable = new FutureCancellable(task, future);
        // While the ThreadRef holds the calling thread, cancel passes false for
        // mayInterruptIfRunning; after it is cleared, a repeat cancel still reaches the future and
        // passes true.
        task.set(Thread.currentThread());
        cancellable.cancel();
        assertFalse(interrupt[0]);
        task.set(null);
        cancellable.cancel();
        assertTrue(interrupt[0]);
        assertTrue(cancellable.isCancelled());
    }

    @Test
    public void cleanerEvictsExpiredWorkersAndShutsDown() {
        ExecutorCleaner cleaner = new ExecutorCleaner(new RxThreadFactory("Test-"), 60, TimeUnit.SECONDS);
        ThreadRef expired = new ThreadRef(cleaner.guard);
        // Expiration times are System.nanoTime stamps: one already past, one a minute ahead.
        expired.expirationTime = System.nanoTime() - 1;
        ThreadRef fresh = new ThreadRef(cleaner.guard);
        fresh.expirationTime = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
        cleaner.queue.add(expired);
        cleaner.queue.add(fresh);
        // Running this CallbackRunnable over the cleaner evicts expired workers, so only fresh
        // remains in the queue.
        new CallbackRunnable(2, cleaner).run();
        assertEquals(List.of(fresh), new ArrayList<>(cleaner.queue));
        // EvictorThreadFactory appends " (Evictor)" to the names its delegate factory gives.
        assertTrue(new EvictorThreadFactory(new RxThreadFactory("Test-")).newThread(() -> { }).getName().endsWith(" (Evictor)"));
        // shutdown cancels the eviction future, shuts the executor down and sets the guard's
        // shutdown flag.
        cleaner.shutdown();
        assertTrue(cleaner.future.isCancelled());
        assertTrue(cleaner.executor.isShutdown());
        assertTrue(cleaner.guard.shutdown);
        try {
            // NoThreadFactory throws AssertionError on any attempt to make a thread.
            new NoThreadFactory().newThread(() -> { });
            fail();
        } catch (AssertionError expectedError) {
        }
    }

    @Test
    public void purgeDropsShutDownExecutors() {
        ScheduledThreadPoolExecutor live = new ScheduledThreadPoolExecutor(1);
        ScheduledThreadPoolExecutor dead = new ScheduledThreadPoolExecutor(1);
        dead.shutdown();
        // Scheduling and then cancelling leaves a cancelled task in live's queue for the purge to
        // remove.
        live.schedule(() -> { }, 1, TimeUnit.HOURS).cancel(false);
        ExecutorRegistry.executors.put(live, live);
        ExecutorRegistry.executors.put(dead, dead);
        // The purge keeps running executors, removes shut-down ones from the map and purges
        // cancelled tasks from the rest.
        new ExecutorPurgeTask().run();
        assertTrue(ExecutorRegistry.executors.containsKey(live));
        assertFalse(ExecutorRegistry.executors.containsKey(dead));
        assertEquals(0, live.getQueue().size());
        live.shutdown();
        // The executors map is static, so it is cleared to keep other tests unaffected.
        ExecutorRegistry.executors.clear();
    }

    enum Color { RED }

    @Test
    public void onNextValueDescribesOnlySafeValues() {
        // Boxed primitives and enum constants are shown by value; any other object is shown by its
        // class name plus ".class", and its toString text is kept in serializableValue.
        assertEquals("OnError while emitting onNext value: 5", new OnNextValueException(5).getMessage());
        assertEquals("OnError while emitting onNext value: RED", new OnNextValueException(Color.RED).getMessage());
        Object opaque = new Object() {
            @Override
            public String toString() {
                return "opaque";
            }
        };
        OnNextValueException e = new OnNextValueException(opaque);
        assertEquals("OnError while emitting onNext value: " + opaque.getClass().getName() + ".class", e.getMessage());
        assertEquals("opaque", e.serializableValue);
        assertTrue(ProducerIndexedQueue.PRODUCER_INDEX_OFFSET > 0);
    }
}
