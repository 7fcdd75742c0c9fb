package unnamed;

/**
 * The controller's entry in the client's lifecycle listener list (BrowserClient.lifecycleListeners),
 * which keeps the list non-empty while the application runs; the client calls nothing on it.
 */
public final class BrowserEventObserver {
}
