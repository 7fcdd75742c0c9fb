package unnamed;

/**
 * Posted when the address field's selection moves.
 */
public final class SelectionChangedEvent {
}
