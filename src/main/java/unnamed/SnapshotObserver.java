package unnamed;

/** A view of a tab that can be asked for a snapshot, saved as the tab's thumbnail under requestId. */
public interface SnapshotObserver {
    void captureSnapshot(int requestId);
}
