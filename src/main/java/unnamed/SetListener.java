package unnamed;

/** Counts the children of a set as they end; when the last one ends, the set's run ends. */
public final class SetListener extends TransitionCallbacks {
    public ChainedTransitionSet owner;

    @Override
    public void onTransitionEnd(PaneAnimationSpec transition) {
        ChainedTransitionSet set = this.owner;
        set.transitionCount--;
        if (set.transitionCount == 0) {
            set.end();
            set.finish();
        }
        transition.removeListener(this);
    }
}
