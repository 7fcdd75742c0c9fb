package unnamed;

/** The bookmarks changed. */
public final class BookmarksUpdatedEvent {
}
