/*
 * A critical section that reschedules one work item with its attempt number raised by one, so
 * attempt 2 is scheduled as 3, with false as the last flag.
 */
package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DelayedRetry implements SynchronizationGuard.CriticalSection {
    public final ItemProcessor owner;
    public final WorkItem item;
    public final int attempt;

    @Override
    public final Object execute() {
        this.owner.scheduler.schedule(this.item, this.attempt + 1, false);
        return null;
    }

    public DelayedRetry(ItemProcessor processor, WorkItem item, int i) {
        this.owner = processor;
        this.item = item;
        this.attempt = i;
    }
}
