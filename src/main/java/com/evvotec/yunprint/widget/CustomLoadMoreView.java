package com.evvotec.yunprint.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.evvotec.yunprint.R;

/**
 * The footer of the paged lists: "加载中..." while a page loads, a retry after a failed load,
 * "没有更多了" at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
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
