/*
 * Gives every cell of the work grid the same inset on all four sides, which opens thin gaps
 * between cells.
 */
package com.vallavel.bkseller.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 工作台格子的间距
 */
public class WorkItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Raw pixels, not dp, so two neighbouring cells end up 2 px apart.
     */
    private static final int SPACE = 1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(SPACE, SPACE, SPACE, SPACE);
    }
}
