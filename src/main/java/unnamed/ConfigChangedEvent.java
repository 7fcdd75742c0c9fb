package unnamed;

/** Posted when the window's orientation changes. */
public final class ConfigChangedEvent {
}
