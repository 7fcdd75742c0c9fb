package unnamed;

/** Posted on a page's bus before it goes forward in its history. */
public final class NavigateForwardEvent {
}
