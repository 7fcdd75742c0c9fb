package com.fenvoro.app.view;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.h;

import unnamed.RecyclerState;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    // Swallows the IndexOutOfBoundsException RecyclerView may throw while laying out children
    @Override
    public final void n0(h recycler, RecyclerState state) {
        try {
            super.n0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The layout pass for this call is abandoned and only logged, so children may be left
            // partly laid out.
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }

    protected WrapContentLinearLayoutManager() {
        super(0);
    }
}
