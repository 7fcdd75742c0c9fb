package unnamed;

/** Posted when a menu item has been chosen, before its action. */
public final class MenuEvent {
}
