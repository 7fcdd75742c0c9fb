package unnamed;

/**
 * A store that runs queries against its data.
 */
public interface ItemStore {
    Object query(ItemQuery query);
}
