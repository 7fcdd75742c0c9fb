/*
 * State listener whose status, progress and mode callbacks ignore their arguments and do nothing.
 */
package unnamed;

public final class EmptyStateListener extends StateListenerBase {
    @Override
    public final void onStatusChanged(int newStatus) {
    }

    @Override
    public final void onProgressChanged(float progress,int unused,int unused2) {
    }

    @Override
    public final void onModeChanged(int newMode) {
    }
}
