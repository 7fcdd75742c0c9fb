package unnamed;

/**
 * Base type of the typed callbacks.
 */
public interface CallbackBase {
}
