/*
 * Connects MakerActivity to its layout. The constructor finds each required view under source,
 * assigns ivSrcImage, ivPrintImage and tvViewTitle, and routes clicks on five views to
 * onViewClicked. unbind clears the fields and listeners and may run only once per binding.
 */
package com.evvotec.yunprint.ui.credentials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class MakerActivity_ViewBinding implements Unbinder {
  private MakerActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131231099;

  private View view2131231724;

  private View view2131231107;

  private View view2131231580;

  private View view2131231705;

  @UiThread
  public MakerActivity_ViewBinding(MakerActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakerActivity_ViewBinding(final MakerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.ivSrcImage, "field 'ivSrcImage' and method 'onViewClicked'");
    target.ivSrcImage = Utils.castView(view, R.id.ivSrcImage, "field 'ivSrcImage'", ImageView.class);
    view2131231099 = view;
    // The debouncing listener ignores further taps that arrive too quickly after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The print preview is bound as a field only and gets no click handler.
    target.ivPrintImage = Utils.findRequiredViewAsType(source, R.id.ivPrintImage, "field 'ivPrintImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_title, "field 'tvViewTitle' and method 'onViewClicked'");
    target.tvViewTitle = Utils.castView(view, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, submit and the right action are click-only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrintSubmit, "method 'onViewClicked'");
    view2131231580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "method 'onViewClicked'");
    view2131231705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakerActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields and listeners are cleared so that neither the activity nor this binding keeps
    // references to the old views.
    target.ivSrcImage = null;
    target.ivPrintImage = null;
    target.tvViewTitle = null;

    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131231724.setOnClickListener(null);
    view2131231724 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131231705.setOnClickListener(null);
    view2131231705 = null;
  }
}
