package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

/**
 * A handler for a kotlinx Job's cancellation (installed with job.invokeOnCompletion, onCancelling
 * true); parentJob is the Job it was installed on.
 */
public abstract class CancelHandlerBase implements Function1 {
    public Job parentJob;

    public final Job getJob() {
        return parentJob;
    }

    public abstract void onCancelled(Throwable cause);
}
