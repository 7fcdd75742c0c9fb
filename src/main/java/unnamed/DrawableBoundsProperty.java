/*
 * An animatable property that reads and moves a Drawable's top-left corner as a PointF while
 * keeping its width and height. boundsRect is reused as scratch space and must be assigned before
 * get or set runs.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableBoundsProperty extends Property {
    public Rect boundsRect;

    @Override
    public final Object get(Object obj) {
        Drawable drawable = (Drawable) obj;
        Rect rect = this.boundsRect;
        drawable.copyBounds(rect);
        return new PointF(rect.left, rect.top);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        PointF pointF = (PointF) obj2;
        Rect rect = this.boundsRect;
        drawable.copyBounds(rect);
        // Coordinates are rounded, so a point of (10.6, 3.2) moves the bounds to left 11, top 3.
        rect.offsetTo(Math.round(pointF.x), Math.round(pointF.y));
        drawable.setBounds(rect);
    }

    public DrawableBoundsProperty(Class cls, String str) {
        super(cls, str);
    }
}
