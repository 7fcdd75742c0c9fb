package unnamed;

/**
 * Something that can be cancelled, and tells whether it has been.
 */
public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
