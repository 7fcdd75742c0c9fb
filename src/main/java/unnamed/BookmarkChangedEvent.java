package unnamed;

/** Posted when a tab's title or bookmark state changes, so the toolbar refreshes. */
public final class BookmarkChangedEvent {
}
