package unnamed;

/**
 * A tab's entry in the all-tabs grid is out of date.
 */
public final class TabUpdatedEvent {
}
