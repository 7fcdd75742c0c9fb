package unnamed;

/**
 * Supplies a value on each get().
 */
public interface ValueSource {
    Object get();
}
