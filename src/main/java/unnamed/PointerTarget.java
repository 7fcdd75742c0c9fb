package unnamed;

/**
 * What receives the mouse pad's pointer (held by MousepadHandle).
 */
public interface PointerTarget {
}
