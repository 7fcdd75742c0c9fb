package unnamed;

/**
 * Told when a transition ends, pauses or resumes (androidx TransitionListenerAdapter). Every
 * callback is empty, so subclasses override only the ones they need.
 */
public abstract class TransitionCallbacks {
    public void onTransitionEnd(PaneAnimationSpec transition) {
    }

    public void onTransitionPause() {
    }

    public void onTransitionResume() {
    }
}
