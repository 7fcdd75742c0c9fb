package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Uploads the events of a transport context; failed uploads are handed back to the scheduler.
 */
public final class ItemProcessor {
    public final WorkScheduler scheduler;

    public ItemProcessor(WorkScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
