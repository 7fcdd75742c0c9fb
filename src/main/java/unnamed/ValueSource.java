package unnamed;

/**
 * Supplies a value on each get().
 */
public interface ValueSource {
    /** The default source: AppHelper's, which supplies DefaultHolder.INSTANCE. */
    ValueSource DEFAULT = AppHelper.defaultInstance;

    Object get();
}
