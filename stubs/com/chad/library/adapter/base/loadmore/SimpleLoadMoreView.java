// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default load-more footer (res/layout/brvah_load_more).
package com.chad.library.adapter.base.loadmore;

import com.dratavan.cutesound.R;

public class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.brvah_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
