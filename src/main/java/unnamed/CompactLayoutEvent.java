package unnamed;

/**
 * The theater overlay switches between its compact layout (camera buttons shown) and the normal
 * one.
 */
public final class CompactLayoutEvent {
    public final boolean enabled;

    public CompactLayoutEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
