package unnamed;

/**
 * Told of status, progress and mode changes.
 */
public abstract class StateListenerBase {
    public abstract void onStatusChanged(int newStatus);

    public abstract void onProgressChanged(float progress, int current, int total);

    public abstract void onModeChanged(int newMode);
}
