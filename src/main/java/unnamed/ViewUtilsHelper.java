package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

/**
 * The framework's View.computeFitSystemWindows(Rect, Rect), which is hidden, found by reflection;
 * null where it cannot be reached.
 */
public final class ViewUtilsHelper {
    public static final Method computeFitSystemWindowsMethod = find();

    private static Method find() {
        try {
            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
