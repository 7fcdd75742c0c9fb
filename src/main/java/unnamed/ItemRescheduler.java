package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Makes sure every transport context with stored events is scheduled for upload.
 */
public final class ItemRescheduler {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public ItemRescheduler(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
