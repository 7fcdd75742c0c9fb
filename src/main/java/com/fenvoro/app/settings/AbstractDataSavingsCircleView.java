/*
 * Draws a circular progress gauge. It fills the gauge's square, fills a pie wedge whose sweep
 * grows with progress, punches the wedge into a ring with a mask bitmap, rotates a marker bitmap
 * to the wedge's end, and writes the number with a "%" underneath. setProgress stores the value
 * and its sweep angle, onMeasure fixes the drawing bounds from mCircleSize, and onDraw reads both.
 * Subclasses supply colors, bitmaps, text size and optionally the size through getters that the
 * constructor calls, so those overrides run before any subclass field initializers and must not
 * rely on them.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

public abstract class AbstractDataSavingsCircleView extends View {
    public final RectF mArcBounds = new RectF();
    public final Paint mMaskPaint = new Paint();
    public final Paint mArcPaint = new Paint();
    public final Paint mBgPaint = new Paint();
    public final int mCircleSize;

    public float mOriginX;
    public float mOriginY;
    public int mProgress;
    public int mSweepAngle;
    public final Bitmap mMarkerBitmap;
    public final Bitmap mMaskBitmap;

    public AbstractDataSavingsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT erases the destination wherever the mask bitmap is opaque, which turns the
        // filled wedge and background into the ring shape; it only works because onDraw draws into
        // its own saved layer.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mBgPaint.setColor(ContextCompat.getColor(getContext(), getBgColor()));

        mArcPaint.setColor(ContextCompat.getColor(getContext(), getArcColor()));
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeWidth(5);
        mArcPaint.setStyle(Paint.Style.FILL);
        mArcPaint.setTextSize(getTextSize());
        mArcPaint.setTextAlign(Paint.Align.CENTER);

        // The size comes from a dimension resource in pixels and is fixed at construction,
        // whatever size the layout later measures.
        mCircleSize = getContext().getResources().getDimensionPixelSize(getSize());
        mMarkerBitmap = BitmapFactory.decodeResource(context.getResources(), getMarkerDrawable());
        mMaskBitmap = BitmapFactory.decodeResource(context.getResources(), getMaskDrawable());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // saveLayer sends drawing to an offscreen buffer so the DST_OUT mask clears only the
        // gauge's pixels, not whatever was drawn under the view; API 21 and later use the overload
        // without flags.
        if (LemonUtilities.isAtLeastSdk(21)) {
            canvas.saveLayer(mArcBounds, null);
        } else {
            canvas.saveLayer(mArcBounds, null, Canvas.ALL_SAVE_FLAG);
        }

        // draw bg
        canvas.drawRect(mArcBounds, mBgPaint);

        // draw arc
        float drawAngle = mSweepAngle;
        // The wedge starts at 130 degrees, measured clockwise from 3 o'clock. At 100% the sweep is
        // 280, so it ends at 410, which is 50 degrees, leaving an 80-degree gap at the bottom;
        // useCenter=true makes it a filled pie slice.
        canvas.drawArc(mArcBounds, 130, drawAngle, true, mArcPaint);

        // cut out the circle with the mask
        canvas.drawBitmap(mMaskBitmap, mArcBounds.left, mArcBounds.top, mMaskPaint);

        // draw marker
        Matrix matrix = new Matrix();
        // The marker turns about the gauge centre by 40 plus the sweep, so it follows the wedge's
        // end: 40 degrees at 0% and 320 at 100%.
        matrix.setRotate(40 + mSweepAngle, mOriginX + mCircleSize / 2, mOriginY + mCircleSize / 2);
        canvas.drawBitmap(mMarkerBitmap, matrix, null);

        // draw percentage text
        Paint.FontMetrics fontMetrics = mArcPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Baseline of the number, placed slightly above the centre. Example: size 200, textHeight
        // 40, bottom 8 gives 200 - 80 - 8 - 2.67 = 109.3.
        float mCircleRect = mCircleSize - (mCircleSize - textHeight) / 2 - fontMetrics.bottom - textHeight / 15;
        canvas.drawText(String.valueOf(mProgress), mCircleSize / 2, mCircleRect, mArcPaint);

        // The "%" baseline is one ascent (-top) below the number's baseline; with top -32 that is
        // 109.3 + 32 = 141.3.
        float txtPercentage = mCircleRect + -fontMetrics.top;
        canvas.drawText("%", mCircleSize / 2, txtPercentage, mArcPaint);

        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer halving makes the origin always 0,0, and an odd size loses a pixel: 201 gives
        // bounds 0..200; the measure specs are ignored here.
        float cx = mCircleSize / 2;
        float cy = mCircleSize / 2;
        int radius = mCircleSize / 2;

        mOriginX = cx - radius;
        mOriginY = cy - radius;
        mArcBounds.set(mOriginX, mOriginY, cx + radius, cy + radius);
    }

    /**
     * A negative value only hides the view and keeps the old progress and angle. Otherwise the
     * sweep is a share of 280 in integer math: 50 gives 140 and 33 gives 92.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // Unchanged progress skips the redraw; a fresh view already holds 0, so setProgress(0)
            // does not invalidate.
            if (mProgress != progress) {
                mProgress = progress;
                mSweepAngle = (280 * progress) / 100;
                invalidate();
            }
        }
    }

    public abstract int getMaskDrawable();

    public abstract int getMarkerDrawable();

    public abstract int getBgColor();

    public abstract int getArcColor();

    /**
     * Called from the constructor; subclasses may override it to return another dimension
     * resource.
     */
    public int getSize() {
        return R.dimen.global_data_savings_circle_size;
    }

    /**
     * Used as the Paint text size in pixels for both the number and the "%".
     */
    public abstract float getTextSize();
}
