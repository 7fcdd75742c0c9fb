package unnamed;

/**
 * A browser window that follows the start page's settings (StartPageSettings.observers); the
 * settings code casts each one to MultiTabActivity.
 */
public interface ActivityObserver {
}
