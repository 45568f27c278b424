/*
 * Connects FeedbackActivity's annotated fields and its onClick handler to views in the layout, and
 * later undoes those links. The constructor looks up each view by id inside the source view and
 * fails if a view is missing or has the wrong type. It attaches debouncing click listeners to the
 * two clickable views, and both forward to target.onClick, which tells them apart by view id. It
 * keeps references to those two views so unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.evvotec.yunprint.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View tvRightActionView;
  private View ivBackView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // This form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'mTvRightAciton' and method 'onClick'");
    target.mTvRightAciton = Utils.castView(view, R.id.tv_right_aciton, "field 'mTvRightAciton'", TextView.class);
    // Kept only so unbind can remove this listener later.
    tvRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFeedbackText = Utils.findRequiredViewAsType(source, R.id.tv_feedback_text, "field 'mTvFeedbackText'", EditText.class);
    target.mEdtContant = Utils.findRequiredViewAsType(source, R.id.edt_contant, "field 'mEdtContant'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewTitle = null;
    target.mTvRightAciton = null;
    target.mTvFeedbackText = null;
    target.mEdtContant = null;

    // Removing the listeners stops later clicks from calling into the released activity.
    tvRightActionView.setOnClickListener(null);
    tvRightActionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
