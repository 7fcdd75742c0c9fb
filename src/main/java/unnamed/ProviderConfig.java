package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A fragment's pending change in its container (androidx SpecialEffectsController.Operation): the
 * fragment, the state it goes to (mode 2 is visible, so the fragment enters) and the special
 * effects still running on it. When the last effect completes the change is complete, once, and
 * its completion listeners run.
 */
public final class ProviderConfig {
    public final Fragment source;
    public final int mode;
    public final HashSet<CancelHandle> effects = new HashSet<>();
    public final ArrayList<Runnable> completionListeners = new ArrayList<>();
    public boolean complete;

    public ProviderConfig(Fragment source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public final void completeSpecialEffect(CancelHandle signal) {
        if (effects.remove(signal) && effects.isEmpty() && !complete) {
            complete = true;
            for (Runnable listener : completionListeners) {
                listener.run();
            }
        }
    }
}
