package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves: pulling the content down past
 * the header's height and letting go starts a refresh; finishRefresh() hides the header again.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private RefreshHeader header;
    private OnRefreshListener listener;
    private RefreshState state = RefreshState.None;
    private final int headerHeight;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        // The header never gets onInitialized here, unlike SmartRefreshLayout, which calls it once
        // the header is measured.
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (header != null) {
            // The delay that onFinish returns is ignored and the header hides at once, while
            // SmartRefreshLayout waits that long and animates it away.
            header.onFinish(this, true);
        }
        moveTo(0, RefreshState.None);
        return this;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && header != null
                && state != RefreshState.Refreshing && ev.getY() - downY > touchSlop) {
            View content = content();
            return content == null || !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                header.onPullingDown(offset / (float) headerHeight, offset, headerHeight, headerHeight);
                moveTo(offset, offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                header.onReleasing(offset / (float) headerHeight, offset, headerHeight, headerHeight);
                if (state == RefreshState.ReleaseToRefresh) {
                    moveTo(headerHeight, RefreshState.Refreshing);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    moveTo(0, RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int height, RefreshState newState) {
        if (header == null) {
            return;
        }
        View view = header.getView();
        view.getLayoutParams().height = height;
        view.requestLayout();
        if (newState != state) {
            RefreshState old = state;
            state = newState;
            header.onStateChanged(this, old, newState);
        }
    }
}
