package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshKernel: handed to a header when it is set up.
 */
public interface RefreshKernel {
}
