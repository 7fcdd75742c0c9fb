package unnamed;

/**
 * A window's MainView as an observer of the browser client (BrowserClient.resumeObservers); the
 * engine's page commands reach the resumed windows through that list.
 */
public interface TabObserver {
}
