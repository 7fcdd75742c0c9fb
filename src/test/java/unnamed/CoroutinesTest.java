/*
 * Tests for three coroutine pieces. The first is a context element built on
 * AbstractContextElement, checked for combining, lookup, removal and folding by key. The second is
 * a CancellableTask hooked to a parent Job through JobCancelHandler, which is cancelled at once or
 * postponed when its DispatchedTask is reusable. The third is CoroutineResumeState, whose resumed
 * flag can move from 0 to 1 only once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.NonDisposableHandle;

import org.junit.Test;

public class CoroutinesTest {
    /**
     * Two separate anonymous keys. Each compares equal only to itself, so elements under A and B
     * never replace one another.
     */
    static final CoroutineContext.Key<Element> A = new CoroutineContext.Key<Element>() {};
    static final CoroutineContext.Key<Element> B = new CoroutineContext.Key<Element>() {};

    /**
     * Adds nothing to AbstractContextElement, so the tests exercise only the base class's key
     * handling.
     */
    static final class Element extends AbstractContextElement {
        Element(CoroutineContext.Key<?> key) {
            super(key);
        }
    }

    @Test
    public void elementsCombineFoldAndSplitByKey() {
        Element a = new Element(A);
        Element b = new Element(B);
        // Combining elements under different keys keeps both, and lookup returns the very
        // instances added.
        CoroutineContext both = a.plus(b);
        assertSame(a, both.get(A));
        assertSame(b, both.get(B));
        assertSame(a, a.get(A));
        assertNull(a.get(B));
        // Removing an element's own key leaves the shared empty context. Removing any other key
        // returns the element unchanged.
        assertSame(EmptyCoroutineContext.INSTANCE, a.minusKey(A));
        assertSame(a, a.minusKey(B));
        // A single element is folded once, so the initial "+" gains one "a".
        assertEquals("+a", a.fold("+", (acc, e) -> acc + (e == a ? "a" : "?")));
        // An element with the same key replaces the earlier one.
        Element a2 = new Element(A);
        assertSame(a2, both.plus(a2).get(A));
    }

    @Test
    public void parentCancellationCancelsTheTaskOrIsPostponedWhileReused() {
        CompletableJob parent = JobKt.Job(null);
        CancellableTask task = new CancellableTask(new DispatchedTask());
        JobCancelHandler handler = new JobCancelHandler(task);
        handler.parentJob = parent;
        // The first true asks for the handler to run as soon as the parent starts cancelling. The
        // second true runs it at once if the parent is already cancelled.
        task.parentHandle = parent.invokeOnCompletion(true, true, handler);
        parent.cancel(null);
        assertTrue(task.cancelCause instanceof CancellationException);
        // After cancelling, the task holds a CancellationException, and its parent handle is
        // replaced by NonDisposableHandle.
        assertSame(NonDisposableHandle.INSTANCE, task.parentHandle);

        CompletableJob other = JobKt.Job(null);
        DispatchedTask reused = new DispatchedTask();
        // With a reusable delegate, cancellation is postponed: the cause goes to the delegate's
        // postponedCause and the task's cancelCause stays null.
        reused.reusable = true;
        CancellableTask pending = new CancellableTask(reused);
        JobCancelHandler postponing = new JobCancelHandler(pending);
        postponing.parentJob = other;
        pending.parentHandle = other.invokeOnCompletion(true, true, postponing);
        other.cancel(null);
        assertNull(pending.cancelCause);
        assertTrue(reused.postponedCause instanceof CancellationException);
    }

    @Test
    public void resumeStateResumesOnceAndKeepsTheCause() {
        IllegalStateException cause = new IllegalStateException();
        CoroutineResumeState state = new CoroutineResumeState(null, cause, false);
        assertSame(cause, state.cause);
        // The handled flag starts false for a freshly built state.
        assertFalse(state.getHandled());
        // RESUMED_UPDATER changes the field atomically. The first compare-and-set from 0 to 1
        // succeeds; the second fails because the value is already 1.
        assertTrue(CoroutineResumeState.RESUMED_UPDATER.compareAndSet(state, 0, 1));
        assertFalse(CoroutineResumeState.RESUMED_UPDATER.compareAndSet(state, 0, 1));
    }
}
