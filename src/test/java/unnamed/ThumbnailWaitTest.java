/*
 * Drives the code that waits for a tab's snapshot. Subscribing through ListBackedOperator sends a
 * capture request through the tab's content and parks an entry in a pending list. Calling
 * ObjectPool with that request id delivers the value and empties the tab's extras. The second test
 * wraps sources in DelayedRetryHandler. An IOException on the first try leads to a second
 * subscription, while a TimeoutException ends the wait with null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.fenvoro.tab.Tab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Single;
import rx.SingleSubscriber;

/** Waiting for a tab's snapshot: the saved thumbnail ends the wait, failures are retried or given up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThumbnailWaitTest {
    /**
     * Builds a tab whose content records each requested snapshot id and renders nothing, so the
     * test can answer a request by its id.
     */
    private static Tab newTab(ArrayList<Integer> requests) {
        Tab tab = new Tab(false);
        tab.eventBus = EventBus.get(RuntimeEnvironment.getApplication());
        tab.activeView = new TabContent() {
            public View getView() { return null; }
            public void requestFocus() { }
            public void setActive(boolean active) { }
            public void loadSection(String url) { }
            public void reload() { }
            public void setAllowRequestFocus(boolean allow) { }
            public void captureSnapshot(int requestId) { requests.add(requestId); }
        };
        return tab;
    }

    @Test
    public void theSavedThumbnailEndsTheWait() {
        ArrayList<Integer> requests = new ArrayList<>();
        Tab tab = newTab(requests);
        ArrayList pending = new ArrayList(1);
        Object[] got = new Object[1];
        // Subscribing runs the operator at once. As the next two asserts show, it sends exactly
        // one capture request and adds exactly one entry to pending.
        Single.create(new ListBackedOperator(tab, pending)).subscribe(value -> got[0] = value);
        assertEquals(1, requests.size());
        assertEquals(1, pending.size());
        // Answers the recorded request id with a value, in the way a saved thumbnail arrives.
        new ObjectPool(requests.get(0), tab).call("thumbnail");
        assertEquals("thumbnail", got[0]);
        // The extras are empty, which shows the finished wait removed its entry from the tab.
        assertTrue(tab.extras.isEmpty());
    }

    @Test
    public void failuresAreRetriedOrGivenUp() {
        Tab tab = newTab(new ArrayList<>());
        ArrayList pending = new ArrayList(1);
        // The pending list is registered under key 7, so the handler has an outstanding request to
        // remove.
        tab.extras.put(7, pending);
        AtomicInteger calls = new AtomicInteger();
        AsyncSource failsOnce = (SingleSubscriber<? super Object> s) -> {
            // The source fails only on its first subscription, so the value can come back only if
            // the error led to exactly one retry.
            if (calls.getAndIncrement() == 0) {
                s.onError(new IOException("lost"));
            } else {
                s.onSuccess("second try");
            }
        };
        // The value returned is the one from the second subscription, so the IOException caused a
        // resubscribe and did not surface as an error.
        assertEquals("second try", Single.create(new ListBackedOperator(failsOnce, 1,
                new DelayedRetryHandler(tab, pending, 15, false))).toBlocking().value());
        // A timeout is not retried: the wait ends with no thumbnail, and the stale request is gone.
        AsyncSource timesOut = s -> s.onError(new TimeoutException());
        assertNull(Single.create(new ListBackedOperator(timesOut, 1,
                new DelayedRetryHandler(tab, pending, 15, false))).toBlocking().value());
        assertTrue(tab.extras.isEmpty());
    }
}
