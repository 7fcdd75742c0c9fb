package unnamed;

/**
 * Whether a bar follows the window insets animation (set once the animation may run).
 */
public final class BarInsetsAnimationCallback {
    public boolean active;

    public final void setActive(boolean active) {
        this.active = active;
    }
}
