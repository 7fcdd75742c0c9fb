package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Posts waiting for delivery, at most capacity at a time, in arrival order.
 */
public final class PostQueue extends ArrayBlockingQueue<QueuedPost> {
    public PostQueue(int capacity, boolean fair) {
        super(capacity, fair);
    }

    /** The next post, waiting up to a second for one; null when none came. */
    public QueuedPost pollWaiting() throws InterruptedException {
        return poll(1, TimeUnit.SECONDS);
    }
}
