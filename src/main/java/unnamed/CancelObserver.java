package unnamed;

/**
 * Told once when a task it tracks is cancelled.
 */
public interface CancelObserver {
    void onCancelled(ThreadRef task);
}
