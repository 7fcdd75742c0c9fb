/*
 * Custom view that draws one antialiased stroked arc. The arc's extent comes only from the public
 * sweepAngle field, which is 0 until something sets it, so no arc length is drawn before then. The
 * stroke width and color come from resources, and the arc is kept within bounds offset by half the
 * stroke.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

public final class MouseAnimationView
        extends View {

    public final Paint strokePaint;

    public final RectF arcBounds;

    public float sweepAngle;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a Canvas, -90 degrees is the top of the oval and a positive sweep runs clockwise.
        // Passing false for useCenter draws only the curved stroke, with no wedge to the center.
        canvas.drawArc(arcBounds, -90.0F, sweepAngle, false, strokePaint);
    }

    public MouseAnimationView(Context context, int boundWidth, int boundHeight) {
        super(context);
        int margin = LemonUtilities.getDimensionPixelSize(R.dimen.mouse_animation_stroke_size);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(margin);
        strokePaint.setColor(getContext().getResources().getColor(R.color.transparent_tintColor));
        // margin / 2 is integer division before the result becomes a float, so a stroke width of 5
        // gives an offset of 2, not 2.5.
        float offset = margin / 2;
        // The requested size is shifted by the offset; for example, 100 by 100 with an offset of 2
        // gives bounds from (2,2) to (102,102).
        arcBounds = new RectF(offset, offset, (float) boundWidth + offset, (float) boundHeight + offset);
    }
}
