package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Registered on the application: hooks every new activity's post-started and post-resumed
 * callbacks (API 29) into the process lifecycle.
 */
public final class ProcessLifecycleCallbacks extends ActivityCallbacksAdapter {
    public final ProcessLifecycleTracker owner;

    public ProcessLifecycleCallbacks(ProcessLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.registerActivityLifecycleCallbacks(new ResumeStartCallbacks(this));
    }
}
