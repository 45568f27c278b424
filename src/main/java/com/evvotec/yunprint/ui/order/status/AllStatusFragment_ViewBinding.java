/*
 * Binds three views of the fragment's layout, the order list, the loading indicator and the
 * swipe-refresh container, by finding each by id in the source view and writing it into the
 * fragment's fields. unbind() later clears the same fields.
 */
package com.evvotec.yunprint.ui.order.status;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AllStatusFragment_ViewBinding implements Unbinder {
  private AllStatusFragment target;

  public AllStatusFragment_ViewBinding(AllStatusFragment target, View source) {
    this.target = target;

    // Each lookup is required: it fails if the layout lacks the id or the view has another type,
    // so the layout must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avl_loading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllStatusFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of silently doing nothing;
    // bind once, unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAVLoadingIndicatorView = null;
    target.mSwipeRefreshLayout = null;
  }
}
