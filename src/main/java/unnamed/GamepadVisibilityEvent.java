package unnamed;

/** Posted when the on-screen gamepad shows or hides. */
public final class GamepadVisibilityEvent {
    public final boolean visible;

    public GamepadVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
