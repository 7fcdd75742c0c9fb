package unnamed;

/** The app's colour theme changed. */
public final class ThemeUpdatedEvent {
}
