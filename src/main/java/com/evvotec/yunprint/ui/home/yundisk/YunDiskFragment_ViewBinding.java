/*
 * Attaches the fragment's RecyclerView field to the rv_disk_grid view, failing if it is missing or
 * not a RecyclerView, and nulls it on unbind.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class YunDiskFragment_ViewBinding implements Unbinder {
  private YunDiskFragment target;

  @UiThread
  public YunDiskFragment_ViewBinding(YunDiskFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_disk_grid, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunDiskFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
