package unnamed;

/**
 * Posted on the activity's EventBus when a page starts a new navigation (not for the start page)
 * and when a tab goes back.
 */
public final class NavigationEvent {
}
