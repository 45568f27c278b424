/*
 * Binds the cloud fragment's recycler view from the same rv_file id as the local fragment and
 * clears it on unbind. A missing view fails at construction, and unbinding twice throws.
 */
package com.evvotec.yunprint.ui.category.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class YunFileFilterFragment_ViewBinding implements Unbinder {
  private YunFileFilterFragment target;

  public YunFileFilterFragment_ViewBinding(YunFileFilterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YunFileFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
