package unnamed;

/**
 * Loads the items an ItemsCallback is handed.
 */
public interface ItemLoader {
}
