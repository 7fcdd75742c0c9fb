package unnamed;

/**
 * Asks the activity to open its sliding menu.
 */
public final class NewTabEvent {
}
