package unnamed;

/**
 * Event: The activity is about to handle a new page request (closes open dialogs and menus).
 */
public final class NewIntentEvent {
}
