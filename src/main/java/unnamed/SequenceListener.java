package unnamed;

/** Starts the next transition of a sequence when the one it listens to ends. */
public final class SequenceListener extends TransitionCallbacks {
    public final PaneAnimationSpec next;

    public SequenceListener(PaneAnimationSpec next) {
        this.next = next;
    }

    @Override
    public void onTransitionEnd(PaneAnimationSpec transition) {
        next.start();
        transition.removeListener(this);
    }
}
