// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): reports a tap on a data row, by its index in the data
// (header views not counted).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private View pressed;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Unlike the library's listener, which uses a GestureDetector, this stub counts any up
        // over the row pressed on down as a tap, even after a long hold or drag.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressed = child;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && child != null && child == pressed) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            int position = rv.getChildAdapterPosition(child);
            if (adapter.isDataPosition(position)) {
                onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
            }
        } else if (e.getActionMasked() != MotionEvent.ACTION_MOVE) {
            pressed = null;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
