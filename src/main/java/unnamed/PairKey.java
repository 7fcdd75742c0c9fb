package unnamed;

/**
 * The key half of a KeyValuePair.
 */
public interface PairKey {
}
