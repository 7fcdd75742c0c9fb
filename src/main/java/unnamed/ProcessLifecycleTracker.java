package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole app: started once its first activity starts and resumed once its
 * first activity resumes.
 */
public final class ProcessLifecycleTracker implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCount;
    public int resumedCount;
    public boolean stopSent = true;
    public boolean pauseSent = true;

    public ProcessLifecycleTracker() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void activityResumed() {
        if (++resumedCount == 1 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            pauseSent = false;
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
