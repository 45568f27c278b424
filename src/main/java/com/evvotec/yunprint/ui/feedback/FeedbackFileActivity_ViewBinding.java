/*
 * Binds the title TextView and RecyclerView of FeedbackFileActivity and sends clicks on the back
 * button and the right action view to its onClick, which tells them apart by view id. unbind nulls
 * the fields and removes both listeners; a second call throws because target is already cleared.
 */
package com.evvotec.yunprint.ui.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class FeedbackFileActivity_ViewBinding implements Unbinder {
  private FeedbackFileActivity target;

  private View viewIvBack;

  private View viewTvRightAction;

  public FeedbackFileActivity_ViewBinding(FeedbackFileActivity target) {
    // The decor view is the root, so setContentView must have run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackFileActivity_ViewBinding(final FeedbackFileActivity target, View source) {
    this.target = target;

    View view;
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener but no field, so onClick is the only code that refers to it.
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "method 'onClick'");
    viewTvRightAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other fields makes any later unbind fail fast instead of clearing
    // twice.
    this.target = null;

    target.mTvViewTitle = null;
    target.recyclerView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRightAction.setOnClickListener(null);
    viewTvRightAction = null;
  }
}
