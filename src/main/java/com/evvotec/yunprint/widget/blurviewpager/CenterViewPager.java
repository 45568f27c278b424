package com.evvotec.yunprint.widget.blurviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose pages, narrower than the pager, can be shown centred with the neighbours
 * partly visible on both sides.
 */
public class CenterViewPager extends ViewPager {
    private boolean centerLock;

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableCenterLockOfChilds() {
        centerLock = true;
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerLock) {
            int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setTranslationX((clientWidth - child.getWidth()) / 2f);
            }
        }
    }
}
