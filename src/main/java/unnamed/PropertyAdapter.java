/*
 * Exposes three animatable values through one android.util.Property, chosen by kind: a point
 * applied as a view's bounds (0), a view's end padding (1), and otherwise the view's transition
 * alpha.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

public final class PropertyAdapter extends Property {
    public final int kind;

    public PropertyAdapter(int kind, Class type, String name) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public final Object get(Object object) {
        switch (this.kind) {
            case 0: {
                BoundsHolder holder = (BoundsHolder) object;
                // Kind 0 cannot be read back; get always returns null for it.
                return null;
            }
            case 1: {
                View view = (View) object;
                // The integer end padding is boxed as a float to match what set expects.
                return (float) ViewPaddingHelper.getPaddingEnd(view);
            }
            default: {
                View view = (View) object;
                return ViewAnimHelper.impl.getTransitionAlpha(view);
            }
        }
    }

    @Override
    public final void set(Object object, Object value) {
        switch (this.kind) {
            case 0: {
                BoundsHolder holder = (BoundsHolder) object;
                PointF point = (PointF) value;
                // Both coordinates are rounded, so 10.6 becomes 11 and 10.4 becomes 10.
                holder.x = Math.round(point.x);
                int y = holder.y = Math.round(point.y);
                // Bounds are applied once the matching number of updates has arrived.
                if (++holder.pendingCount == holder.expectedCount) {
                    ViewAnimHelper.setBounds(holder.view, holder.x, y, holder.width, holder.height);
                    // Both counters are reset, so the next round of updates counts from zero.
                    holder.pendingCount = 0;
                    holder.expectedCount = 0;
                }

                return;
            }
            case 1: {
                View view = (View) object;
                Float padding = (Float) value;
                // Only the end padding changes. intValue truncates, so 12.9 becomes 12, and start,
                // top and bottom are read back and kept.
                ViewPaddingHelper.setPaddingRelative(view, ViewPaddingHelper.getPaddingStart(view), view.getPaddingTop(),
                        padding.intValue(), view.getPaddingBottom());
                return;
            }
            default: {
                View view = (View) object;
                float alpha = (Float) value;
                ViewAnimHelper.impl.setTransitionAlpha(view, alpha);
                return;
            }
        }
    }
}
