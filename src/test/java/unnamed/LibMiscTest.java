/*
 * Robolectric unit tests that each build one small helper directly, drive it by hand and check the
 * result. Several tests reach into package-visible fields to set up state that the public calls
 * would otherwise need, such as a drainer's queue and running flag, a holder's callback or the
 * static listener list. The listener-list and memory-pressure tests touch process-wide statics, so
 * their assertions depend on the order of the calls made within each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Application;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.chromium.base.memory.MemoryPressureMonitor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibMiscTest {
    /**
     * Receiver for String posts, marked with the EventSubscriber annotation; got keeps every
     * delivered event in arrival order, so the test can check both content and order.
     */
    public static class Listener {
        final List<Object> got = new ArrayList<>();

        @EventSubscriber
        public void onEvent(String event) {
            got.add(event);
        }
    }

    @Test
    public void queueDrainerDeliversWaitingPostsInOrderThenStops() {
        EventBus bus = new EventBus();
        Listener listener = new Listener();
        bus.register(listener);
        QueueDrainer drainer = new QueueDrainer(bus);
        drainer.queue.add(new QueuedPost("a"));
        drainer.queue.add(new QueuedPost("b"));
        // The flag is raised by hand so that the final assertion proves run() lowers it once the
        // queue is empty, rather than the flag never having been set at all.
        drainer.running = true;
        drainer.run();
        assertEquals(List.of("a", "b"), listener.got);
        assertFalse(drainer.running);
    }

    @Test
    public void timeoutCallableGivesASourceThatFailsWithTimeout() throws Exception {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // TimeoutCallable is wrapped in a CallableSource and then an AsyncResult; subscribing
        // alone is enough to run it here, and the TestSubscriber records the TimeoutException it
        // ends with.
        new AsyncResult(new CallableSource(new TimeoutCallable())).subscribe(subscriber);
        subscriber.assertError(TimeoutException.class);
    }

    @Test
    public void byteArraysSortByLengthThenSignedBytes() {
        ByteArrayComparator comparator = new ByteArrayComparator();
        // Length decides first: the one-byte array sorts before the two-byte one, even though 9 is
        // greater than 0.
        assertTrue(comparator.compare(new byte[]{9}, new byte[]{0, 0}) < 0);
        // Bytes compare as signed values: 0x80 is -128, which is below 1.
        assertTrue(comparator.compare(new byte[]{(byte) 0x80}, new byte[]{1}) < 0);
        assertEquals(0, comparator.compare(new byte[]{1, 2}, new byte[]{1, 2}));
        // ThrowingComparator is expected to throw NullPointerException even for two non-null
        // strings.
        assertThrows(NullPointerException.class, () -> new ThrowingComparator().compare("a", "b"));
    }

    @Test
    public void deferredReleaseRequiresTheCallbackStillSet() {
        TextViewHolder holder = new TextViewHolder() { };
        // While the holder's callback is still null, running the release throws
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> new DeferredRelease(holder).run());
        holder.callback = new Object();
        // Once a callback is set, the two-argument form runs without throwing.
        new DeferredRelease(holder, 0).run();
    }

    @Test
    public void loaderStageMakesAKind5LoaderServingTheRequest() {
        LoadRequest request = new LoadRequest() { };
        // The stage is built with a null argument; the loader it creates must have kind 5 and
        // carry the same request inside its BrowserClientCallback.
        NotificationPreferences loader = new LoaderPipelineStage(null).createLoader(request);
        assertEquals(5, loader.kind);
        assertSame(request, ((BrowserClientCallback) loader.callback).request.request);
    }

    @Test
    public void objectStackDropsPushesBeyondCapacityAndPopsLastFirst() {
        // The test expects the capacity to equal the backing array's length of 2.
        ObjectStack stack = new ObjectStack(0, new Object[2]);
        PoolItem a = new PoolItem() { };
        PoolItem b = new PoolItem() { };
        stack.push(a);
        stack.push(b);
        // A third push finds the stack full and is dropped, so it is never popped.
        stack.push(new PoolItem() { });
        assertSame(b, stack.pop());
        assertSame(a, stack.pop());
        // Popping an empty stack returns null instead of throwing.
        assertNull(stack.pop());
    }

    @Test
    public void animationHelpersForwardAndInvertFractions() {
        // Inverting a linear curve maps 0.25 to 1 - 0.25 = 0.75.
        assertEquals(0.75f, new InvertedInterpolator(new LinearInterpolator()).getInterpolation(0.25f), 0f);
        LinearInterpolator linear = new LinearInterpolator();
        // With the flag true, the interpolator comes back as the same instance, not wrapped.
        assertSame(linear, InvertedInterpolator.maybeInvert(true, linear));

        float[] got = new float[1];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(linear);
        animator.addUpdateListener(new FractionUpdateListener(fraction -> got[0] = fraction));
        // Setting the fraction fires the update listener synchronously, so got[0] holds 0.4 on the
        // next line; the linear interpolator keeps the animated fraction equal to the raw one.
        animator.setCurrentFraction(0.4f);
        assertEquals(0.4f, got[0], 1e-6f);

        View page = new View(RuntimeEnvironment.getApplication());
        // A page at position -0.25, a quarter off to the left, ends with scaleY 0.75.
        new ScaleYPageTransformer().transformPage(page, -0.25f);
        assertEquals(0.75f, page.getScaleY(), 0f);
    }

    @Test
    public void scrollIdleFiresOnceAfterMovement() {
        int[] idle = new int[1];
        ScrollIdleListener listener = new ScrollIdleListener(() -> idle[0]++);
        // An idle state before any scroll fires nothing, and a scroll with zero movement does not
        // count either.
        listener.onScrollStateChanged(null, 0);
        listener.onScrolled(null, 0, 0);
        listener.onScrollStateChanged(null, 0);
        assertEquals(0, idle[0]);
        // A move of 12 arms the listener; state 1 in between does not fire it.
        listener.onScrolled(null, 0, 12);
        listener.onScrollStateChanged(null, 1);
        listener.onScrollStateChanged(null, 0);
        // The repeated idle state does not fire again, so the count stays at one.
        listener.onScrollStateChanged(null, 0);
        assertEquals(1, idle[0]);
    }

    @Test
    public void removeListenerDropsTheInstanceAndCollectedEntries() {
        ViewCallbacks kept = new TestCallbacks();
        ViewCallbacks removed = new TestCallbacks();
        // listeners and listLock are static, so the list is reset under listLock before it is
        // filled with the entry to remove, an already cleared reference and the entry to keep.
        synchronized (ViewCallbacks.listLock) {
            ViewCallbacks.listeners.clear();
            ViewCallbacks.listeners.add(new WeakReference<>(removed));
            ViewCallbacks.listeners.add(new WeakReference<>(null));
            ViewCallbacks.listeners.add(new WeakReference<>(kept));
        }
        // Removing one listener also prunes the entry whose referent is null, so three entries
        // shrink to one.
        ViewCallbacks.removeListener(removed);
        assertEquals(1, ViewCallbacks.listeners.size());
        assertSame(kept, ((WeakReference) ViewCallbacks.listeners.get(0)).get());
    }

    @Test
    public void pressureIsReportedOnlyWhenNotBelowTheLastLevel() {
        // Reports go to the process-wide MemoryPressureMonitor singleton: after level 2, a lower
        // level 1 leaves the last reported value at 2.
        new PressureNotifier(2).run();
        new PressureNotifier(1).run();
        assertEquals(2, MemoryPressureMonitor.INSTANCE.getLastReportedPressure());
        // A higher level 3 replaces it.
        new PressureNotifier(3).run();
        assertEquals(3, MemoryPressureMonitor.INSTANCE.getLastReportedPressure());
    }

    @Test
    public void protoMessageAnswersTheRuntimesRequests() {
        // Request 6 returns the default instance and registers it in Source.defaultInstances under
        // ProtoMessage.class.
        ProtoMessage message = (ProtoMessage) new ProtoMessage().dynamicMethod(6);
        assertSame(message, Source.defaultInstances.get(ProtoMessage.class));
        // Request 1 answers with the byte 1.
        assertEquals((byte) 1, message.dynamicMethod(1));
        // Request 3 returns a MessageInfo that points back at the same default instance.
        assertSame(message, ((MessageInfo) message.dynamicMethod(3)).defaultInstance);
        // Request 5 returns a builder wrapping a fresh ProtoMessage, distinct from the default
        // one.
        WrapperImpl builder = (WrapperImpl) message.dynamicMethod(5);
        assertNotSame(message, builder.instance);
        assertTrue(builder.instance instanceof ProtoMessage);
    }

    @Test
    public void randomSourceKeepsOneRandomPerThread() throws Exception {
        RandomSourceHolder source = new RandomSourceHolder();
        Object[] other = new Object[1];
        // Another thread fetches its Random first; joining before the asserts makes other[0]
        // visible on this thread.
        Thread thread = new Thread(() -> other[0] = source.getRandom());
        thread.start();
        thread.join();
        // Repeated calls on the test thread share one instance, and that instance differs from the
        // other thread's.
        assertSame(source.getRandom(), source.getRandom());
        assertNotSame(source.getRandom(), other[0]);
    }

    /**
     * No-op ViewCallbacks subclass, needed only so that instances can be placed in the static
     * listener list.
     */
    static final class TestCallbacks extends ViewCallbacks {
        @Override public void onDestroy() { }
        @Override public boolean onKeyEvent(int i) { return false; }
        @Override public void onModeChanged(int i) { }
        @Override public void onPause() { }
        @Override public void onResume() { }
        @Override public void onReset() { }
        @Override public void onTitleChanged(CharSequence charSequence) { }
        @Override public void onViewAttached(View view) { }
        @Override public void onViewUpdated(View view, android.view.ViewGroup.LayoutParams layoutParams) { }
    }
}
