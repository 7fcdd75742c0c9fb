package unnamed;

/**
 * An item of the list a CharArrayHolder can hold; its users call no member of it.
 */
public interface ValueItem {
}
