/*
 * Gives the four progress callbacks empty bodies, so subclasses override only those they need.
 */
package unnamed;

public abstract class NoOpCallbacks implements ProgressCallbacks {
    @Override
    public void onBegin() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUpdate(UpdateInfo info) {
    }
}
