/*
 * Attaches the fragment's RecyclerView and SmartRefreshLayout fields to views found by id in the
 * source view, failing if either is missing or of another type, and clears them again on unbind.
 */
package com.evvotec.yunprint.ui.home.software;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SoftwareOfficeFragment_ViewBinding implements Unbinder {
  private SoftwareOfficeFragment target;

  @UiThread
  public SoftwareOfficeFragment_ViewBinding(SoftwareOfficeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_software_dir, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareOfficeFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
