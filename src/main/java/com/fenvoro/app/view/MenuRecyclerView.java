/*
 * RecyclerView that, once a larger unspecified height has been set, shortens its measured height
 * so that the bottom ends 0.6 of a systemBarHeight row into a partial row.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinCloudBrowser.R;

public class MenuRecyclerView extends RecyclerView {

    /**
     * This stays 0 until setUnspecifiedHeight is called, and while it is 0 the check in onMeasure
     * cannot pass.
     */
    public int unspecifiedHeight;

    public MenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measuredHeight = getMeasuredHeight();
        int systemBarHeight = LemonUtilities.getDimensionPixelSize(R.dimen.systemBarHeight);
        float ovelHeight = (1 - 0.6f) * systemBarHeight;  // allow 40% operation bar before round up
        if (unspecifiedHeight > measuredHeight + ovelHeight) {
            // With systemBarHeight 100, measured height 350 and unspecifiedHeight 500 (more than
            // 350 + 40): floor(3.5 - 0.6) + 0.6 = 2.6, so the height becomes 260.
            double height = Math.floor(measuredHeight / (double) systemBarHeight - 0.6f) + 0.6f;
            setMeasuredDimension(getMeasuredWidth(), (int) Math.ceil(height * systemBarHeight));
        }
    }

    public void setUnspecifiedHeight(int unspecifiedHeight) {
        this.unspecifiedHeight = unspecifiedHeight;
    }
}
