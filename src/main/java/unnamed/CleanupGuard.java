package unnamed;

/**
 * Marks a group of workers as shut down once it is closed; tasks of the group then report
 * themselves cancelled.
 */
public final class CleanupGuard {
    public volatile boolean shutdown;

    public final void close() {
        shutdown = true;
    }
}
