/*
 * Interpolates two Rects edge by edge into one Rect that is reused and returned on every call.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {

    public final Rect bounds;

    public RectEvaluator(Rect rect) {
        this.bounds = rect;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        Rect rect = (Rect) obj;
        Rect rect2 = (Rect) obj2;
        // Each edge is start + (end - start) * f, truncated toward zero: left 0 to 10 at f 0.25
        // gives 2.
        this.bounds.set(rect.left + ((int) (((float) (rect2.left - rect.left)) * f)), rect.top + ((int) (((float) (rect2.top - rect.top)) * f)), rect.right + ((int) (((float) (rect2.right - rect.right)) * f)), rect.bottom + ((int) (f * ((float) (rect2.bottom - rect.bottom)))));
        return this.bounds;
    }
}
