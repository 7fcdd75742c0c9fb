// Stand-in for the device's window extensions (androidx.window.extensions.layout, built into a
// foldable's system image by its maker, not served): the types the window code names.
package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

/** Reports an activity window's folds and hinges to its listeners. */
public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}
