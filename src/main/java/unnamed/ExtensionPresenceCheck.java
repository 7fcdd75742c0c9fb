package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * True when the device's WindowExtensionsProvider has a public getWindowExtensions() giving its
 * WindowExtensions; a missing class or method throws.
 */
public final class ExtensionPresenceCheck extends AbstractFunction implements ResultProvider {
    public final ClassLoader classLoader;

    public ExtensionPresenceCheck(ClassLoader classLoader) {
        super(0);
        this.classLoader = classLoader;
    }

    @Override
    public Object getResult() {
        try {
            Method get = classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider").getDeclaredMethod("getWindowExtensions");
            return Modifier.isPublic(get.getModifiers()) && get.getReturnType() == classLoader.loadClass("androidx.window.extensions.WindowExtensions");
        } catch (ReflectiveOperationException e) {
            throw WindowLayoutProbe.rethrow(e);
        }
    }
}
