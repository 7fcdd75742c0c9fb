package unnamed;

/** Asks the window to close its menu. */
public final class DismissMenuEvent {
}
