package unnamed;

/** Posted after the window has handled a new intent. */
public final class IntentHandledEvent {
}
