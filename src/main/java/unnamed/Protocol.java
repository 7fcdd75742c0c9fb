package unnamed;

/**
 * The callback a ThreadScopedQueue reports to.
 */
public interface Protocol {
}
