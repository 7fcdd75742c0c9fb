package unnamed;

/**
 * Shared exception instance with a fixed stack trace.
 */
public final class PreallocatedException extends FastException {
    public static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        // The trace is set once at class init, so throwing the shared instance never carries the
        // thrower's frames.
        PreallocatedException.INSTANCE.setStackTrace(FastException.EMPTY_STACK_TRACE);
    }
}
