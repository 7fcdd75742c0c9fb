/*
 * Linear layout manager whose child layout pass catches an IndexOutOfBoundsException and logs it,
 * so that pass ends early instead of crashing the app.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    // Swallows the IndexOutOfBoundsException RecyclerView may throw while laying out children
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }

    /**
     * Protected, so only classes in this package or subclasses can create one.
     */
    protected WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
