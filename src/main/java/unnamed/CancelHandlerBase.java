package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

/**
 * A handler for a kotlinx Job's cancellation (installed with job.invokeOnCompletion, onCancelling
 * true); job is the Job it was installed on.
 */
public abstract class CancelHandlerBase implements Function1 {
    public Job job;

    public final Job getJob() {
        return job;
    }

    public abstract void onCancelled(Throwable cause);
}
