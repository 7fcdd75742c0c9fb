/*
 * Activity callbacks that feed a process lifecycle tracker: each post-start raises its started
 * count, and each post-resume is forwarded to activityResumed.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class ResumeStartCallbacks extends ActivityCallbacksAdapter {
    final ProcessLifecycleCallbacks outer;

    public ResumeStartCallbacks(ProcessLifecycleCallbacks callbacks) {
        super();
        this.outer = callbacks;
     }

    @Override
    public void onActivityPostStarted(Activity activity) {
        ProcessLifecycleTracker tracker = this.outer.owner;
        // ON_START is sent only when the count goes from 0 to 1 while stopSent is true; going from
        // 1 to 2 does nothing.
        if (++tracker.startedCount == 1 && tracker.stopSent) {
            tracker.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            tracker.stopSent = false;
        }
     }

    @Override
    public void onActivityPostResumed(Activity activity) {
        this.outer.owner.activityResumed();
     }
}
