package unnamed;

/** Asks the window to open the address editor. */
public final class SearchEvent {
}
