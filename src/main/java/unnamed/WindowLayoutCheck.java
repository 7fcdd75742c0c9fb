/*
 * Checks by reflection whether the FoldingFeature class seen through the given class loader
 * exposes the three getters with the expected return types and access.
 */
package unnamed;

import android.graphics.Rect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * True when the device's FoldingFeature has public getBounds(), getType() and getState(); a
 * missing class or method throws.
 */
public final class WindowLayoutCheck extends AbstractFunction implements ResultProvider {
    public final ClassLoader classLoader;

    public WindowLayoutCheck(ClassLoader classLoader) {
        super(0);
        this.classLoader = classLoader;
    }

    @Override
    public Object getResult() {
        try {
            Class<?> fold = classLoader.loadClass("androidx.window.extensions.layout.FoldingFeature");
            Method bounds = fold.getMethod("getBounds");
            Method type = fold.getMethod("getType");
            Method state = fold.getMethod("getState");
            // The return types must match exactly: Rect for bounds, and int for type and state.
            // The modifiers are ANDed bitwise, so isPublic holds only when the PUBLIC bit is set
            // on all three methods.
            return bounds.getReturnType() == Rect.class && type.getReturnType() == int.class && state.getReturnType() == int.class
                    && Modifier.isPublic(bounds.getModifiers() & type.getModifiers() & state.getModifiers());
        } catch (ReflectiveOperationException e) {
            // Failures are passed to WindowLayoutProbe.rethrow rather than being turned into
            // false.
            throw WindowLayoutProbe.rethrow(e);
        }
    }
}
