package unnamed;

/**
 * Work that was asked for while pending is set and runs once when processed.
 */
public final class PendingState {
    public boolean pending;
    public Runnable work;

    public final void process() {
        if (work != null) {
            work.run();
        }
    }
}
