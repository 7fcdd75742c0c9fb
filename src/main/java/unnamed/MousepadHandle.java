/*
 * Keeps a mousepad controller or a pointer target as an untyped handle, plus a mutable enabled
 * flag that starts false for a controller.
 */
package unnamed;

import com.fenvoro.mousepad.MousepadController;

public final class MousepadHandle {
    public final Object handle;
    public boolean enabled;

    public MousepadHandle(MousepadController handle) {
        this.handle = handle;
        this.enabled = false;
    }

    public MousepadHandle(PointerTarget handle, boolean enabled) {
        this.enabled = enabled;
        this.handle = handle;
    }
}
