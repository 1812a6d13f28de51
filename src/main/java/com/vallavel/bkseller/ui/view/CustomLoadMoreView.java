/*
 * Supplies the quick adapters' load-more footer with its layout and the ids of its three state
 * views: loading, end of list, and failed, which the tests tap to retry.
 */
package com.vallavel.bkseller.ui.view;

import com.vallavel.bkseller.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 加载更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }
}
