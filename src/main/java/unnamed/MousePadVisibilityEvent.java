package unnamed;

/** Posted when the on-screen mouse pad shows or hides; the theater menu's mouse toggle follows it. */
public final class MousePadVisibilityEvent extends MouseEnabledEvent {
    public MousePadVisibilityEvent(boolean visible) {
        super(visible);
    }
}
