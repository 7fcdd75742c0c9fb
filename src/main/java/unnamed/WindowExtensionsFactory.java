/*
 * Fetches the window layout component of the device's window extensions by reflection, through one
 * shared instance that serves as a ResultProvider.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * The device's WindowLayoutComponent, or null when its window extensions are missing, do not
 * match, or refuse.
 */
public final class WindowExtensionsFactory extends AbstractFunction implements ResultProvider {
    public static final WindowExtensionsFactory INSTANCE = new WindowExtensionsFactory();

    private WindowExtensionsFactory() {
        super(0);
    }

    @Override
    public Object getResult() {
        ClassLoader loader = WindowExtensionsFactory.class.getClassLoader();
        // Without a class loader or a supported extension level, the reflection is not attempted
        // at all.
        if (loader == null || !WindowExtensionsCompat.isExtensionSupported(loader)) {
            return null;
        }
        try {
            // getWindowExtensions is static and is invoked with a null receiver. The component
            // getter is then looked up on the returned object's own class.
            Object extensions = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider").getMethod("getWindowExtensions").invoke(null);
            Method component = extensions.getClass().getMethod("getWindowLayoutComponent");
            return component.invoke(extensions);
        } catch (ReflectiveOperationException | UnsupportedOperationException e) {
            return null;
        }
    }
}
