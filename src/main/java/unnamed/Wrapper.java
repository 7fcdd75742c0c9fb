package unnamed;

/**
 * Power-state listener of a DelayedHider.
 */
public final class Wrapper {
    public final DelayedHider hider;

    public Wrapper(DelayedHider hider) {
        this.hider = hider;
    }
}
