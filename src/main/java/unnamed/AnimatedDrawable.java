package unnamed;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * An indeterminate progress ring: over each cycle of the animator (0 to 1) the arc's head runs
 * ahead in the first half and its tail catches up in the second, while the ring turns; in the last
 * quarter the colour blends into the next one.
 */
public final class AnimatedDrawable extends Drawable {
    public final AnimationState state;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public AnimatedDrawable(AnimationState state, float strokeWidth) {
        this.state = state;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public static void updateState(float progress, AnimationState state) {
        int next = state.colors[(state.colorIndex + 1) % state.colors.length];
        state.color = progress > 0.75f
                ? (Integer) new ArgbEvaluator().evaluate((progress - 0.75f) / 0.25f, state.colors[state.colorIndex], next)
                : state.colors[state.colorIndex];
    }

    // The last frame of a cycle moves on to the next colour.
    public void applyProgress(float progress, AnimationState state, boolean lastFrame) {
        float head = Math.min(progress * 2, 1f);
        float tail = Math.max(progress * 2 - 1, 0f);
        state.endTrim = 0.8f * head;
        state.startTrim = 0.8f * tail;
        state.rotation = 0.25f * progress;
        if (lastFrame) {
            state.colorIndex = (state.colorIndex + 1) % state.colors.length;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        arc.set(getBounds());
        arc.inset(inset, inset);
        paint.setColor(state.color);
        float turns = state.startTrim + state.rotation;
        canvas.drawArc(arc, 360 * turns - 90, 360 * (state.endTrim - state.startTrim), false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
