// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the load-more footer's layout and its three states.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public void convert(BaseViewHolder holder, boolean end, boolean fail) {
        // The library reads a stored load status here; this stub takes the state as two flags
        // instead.
        holder.getView(getLoadingViewId()).setVisibility(end || fail ? View.GONE : View.VISIBLE);
        holder.getView(getLoadEndViewId()).setVisibility(end ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(fail ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    protected abstract int getLoadFailViewId();
}
