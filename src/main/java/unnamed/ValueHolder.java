package unnamed;

/**
 * Backing store an ObjectStack can be built on.
 */
public interface ValueHolder {
}
