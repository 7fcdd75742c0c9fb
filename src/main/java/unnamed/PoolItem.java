package unnamed;

/**
 * An item kept in an ObjectStack.
 */
public interface PoolItem {
}
