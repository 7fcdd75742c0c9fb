package unnamed;

/**
 * The mouse pad was turned on or off.
 */
public class MouseEnabledEvent {
    public final boolean enabled;

    public MouseEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
