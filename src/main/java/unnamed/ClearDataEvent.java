package unnamed;

/**
 * Event: Browsing data was cleared from the start page.
 */
public final class ClearDataEvent {
}
