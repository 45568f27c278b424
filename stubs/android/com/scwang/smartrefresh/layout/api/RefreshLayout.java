package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the layout as its listeners see it.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
