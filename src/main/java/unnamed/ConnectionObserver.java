/*
 * Listener told of a single insertion or removal at a position, or of a general change.
 */
package unnamed;

public interface ConnectionObserver {

    void onItemInserted(int position);

    void onItemRemoved(int position);

    void onItemsChanged();
}
