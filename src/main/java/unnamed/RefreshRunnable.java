package unnamed;

/**
 * After history changed, re-reads the recent search keywords.
 */
public final class RefreshRunnable implements Runnable {
    @Override
    public void run() {
        ProgressTracker.getInstance().refresh();
    }
}
