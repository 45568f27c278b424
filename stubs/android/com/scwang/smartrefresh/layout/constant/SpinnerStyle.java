package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's header styles.
 */
public enum SpinnerStyle {
    Translate, FixedFront
}
