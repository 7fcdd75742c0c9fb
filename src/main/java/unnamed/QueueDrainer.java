/*
 * Runnable that drains an EventBus's queued posts through owner.deliver until the queue is empty,
 * then clears running and returns.
 */
package unnamed;

import java.util.logging.Level;

public final class QueueDrainer implements Runnable {
    public final EventBus owner;
    public final PostQueue queue;
    /**
     * Volatile so that other threads see the reset when the loop ends.
     */
    public volatile boolean running;

    public QueueDrainer(EventBus owner) {
        this.owner = owner;
        this.queue = new PostQueue(6, false);
    }

    @Override
    public final void run() {
        try {
            while (true) {
                QueuedPost post = this.queue.pollWaiting();
                if (post == null) {
                    // The second poll and the clearing of running happen under this drainer's
                    // monitor, as one step for code that locks the same object.
                    synchronized (this) {
                        post = this.queue.poll();
                        if (post == null) {
                            this.running = false;
                            return;
                        }
                    }
                }
                this.owner.deliver(post);
            }
        } catch (InterruptedException e) {
            this.owner.logger.log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            // Also cleared when delivery throws or the thread is interrupted.
            this.running = false;
        }
    }
}
