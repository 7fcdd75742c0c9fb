package unnamed;

/** Asks the window to bookmark the active page and open the bookmark editor. */
public final class BookmarkRequestEvent {
}
