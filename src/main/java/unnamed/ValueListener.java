/*
 * Callback interface that receives each Value event through onEvent.
 */
package unnamed;

public interface ValueListener {
    void onEvent(Value value);
}
