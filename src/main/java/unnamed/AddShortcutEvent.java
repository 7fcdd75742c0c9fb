package unnamed;

/** Asks the window to offer a home-screen shortcut for the active tab. */
public final class AddShortcutEvent {
}
