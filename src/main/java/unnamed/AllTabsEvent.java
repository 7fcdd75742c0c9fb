package unnamed;

/** Asks the window to show all its tabs. */
public final class AllTabsEvent {
}
