package unnamed;

/** Posted when the on-screen keyboard shows or hides. */
public final class ToggleEvent {
    public final boolean visible;

    public ToggleEvent(boolean visible) {
        this.visible = visible;
    }
}
