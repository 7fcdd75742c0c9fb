package unnamed;

import org.chromium.base.UserDataHost;

/**
 * A page's native compositor (nativePtr, set by the engine) and the objects attached to its web
 * contents, such as the page's ImeAdapter2.
 */
public final class CompositorHolder {
    public final ActivityHelper container;
    public final UserDataHost webContents = new UserDataHost();
    public long nativePtr;
    /** True once the compositor is bound to the native page. */
    public boolean attached;

    public CompositorHolder(ActivityHelper container) {
        this.container = container;
    }
}
