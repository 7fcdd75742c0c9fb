package unnamed;

/**
 * Told when a kind of synced data (such as "history") changed.
 */
public interface DataChangeListener {
    void onDataChanged(String key);
}
