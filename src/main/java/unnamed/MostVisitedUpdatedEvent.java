package unnamed;

/** The most-visited sites changed. */
public final class MostVisitedUpdatedEvent {
}
