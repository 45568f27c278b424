/*
 * Connects RecentlyOfficeFragment's four view fields to views found in an inflated layout, and
 * disconnects them again. The constructor fills the fields; unbind clears them and may be called
 * only once.
 */
package com.evvotec.yunprint.ui.home.near;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class RecentlyOfficeFragment_ViewBinding implements Unbinder {
  private RecentlyOfficeFragment target;

  public RecentlyOfficeFragment_ViewBinding(RecentlyOfficeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRecyclerView'", RecyclerView.class);
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avl_loading, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.mIvEmptyView = Utils.findRequiredViewAsType(source, R.id.iv_empty_view, "field 'mIvEmptyView'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecentlyOfficeFragment target = this.target;
    // A second unbind is refused, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAVLoadingIndicatorView = null;
    target.mIvEmptyView = null;
    target.refreshLayout = null;
  }
}
