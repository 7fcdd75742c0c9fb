/*
 * Switches immersive mode on a window. Enabling clears one window flag, adds another and sets
 * system UI flag 16 through the base class. Disabling only clears system UI flag 16 and leaves
 * both window flags as they were.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class ImmersiveWindowController extends WindowController {
    @Override // unnamed.WindowController
    public final void setImmersive(boolean z) {
        if (z) {
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            setSystemUiFlag(16);
            return;
        }
        clearSystemUiFlag(16);
    }

    public ImmersiveWindowController(Window window, View view) {
        super(window, view);
    }
}
