package unnamed;

/** Posted when another tab of the window becomes the active one. */
public final class ActiveTabChangedEvent {
}
