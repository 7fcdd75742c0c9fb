/*
 * Reports whether window extensions can be used and provides the shared window layout component.
 * Support needs API level 24 or higher and four checks that pass in order; the && chain stops at
 * the first failure. A check that throws a class- or method-lookup exception counts as failed.
 */
package unnamed;

import android.os.Build;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class WindowExtensionsCompat {
    /**
     * The single holder creates the component through the factory and returns it on each get call.
     */
    public static final WindowComponentHolder sWindowComponent =
            new WindowComponentHolder(WindowExtensionsFactory.INSTANCE);

    public static boolean isExtensionSupported(ClassLoader classLoader) {
        return Build.VERSION.SDK_INT >= 24 && runCheck(new ExtensionPresenceCheck(classLoader)) && runCheck(new ActivityEmbeddingCheck(0, classLoader)) && runCheck(new WindowLayoutProbe(0, classLoader)) && runCheck(new WindowLayoutCheck(classLoader));
    }

    public static WindowLayoutComponent getWindowLayoutComponent() {
        return (WindowLayoutComponent) sWindowComponent.get();
    }

    /**
     * The dead throw statements let the catch clause name these checked exceptions, which the
     * checks can raise without declaring them.
     */
    public static boolean runCheck(ResultProvider resultProvider) {
        try {
            // The checks may throw these checked exceptions without declaring them
            if (false) {
                throw new ClassNotFoundException();
            }
            if (false) {
                throw new NoSuchMethodException();
            }
            // A null result would fail during unboxing, and exceptions of any other type reach the
            // caller.
            return (Boolean) resultProvider.getResult();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return false;
        }
    }
}
