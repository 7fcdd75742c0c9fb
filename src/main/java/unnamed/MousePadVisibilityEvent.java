package unnamed;

/** Posted when the on-screen mouse pad shows or hides. */
public final class MousePadVisibilityEvent {
    public final boolean visible;

    public MousePadVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
