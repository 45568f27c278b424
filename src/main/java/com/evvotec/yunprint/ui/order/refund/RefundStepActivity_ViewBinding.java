/*
 * Finds the thirteen views RefundStepActivity uses under the given root view and assigns them to
 * its fields, then routes clicks on the back icon to onViewClicked through a debouncing listener.
 * unbind nulls every field and detaches that listener. It may run only once, because the first
 * call clears target and a second call throws.
 */
package com.evvotec.yunprint.ui.order.refund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class RefundStepActivity_ViewBinding implements Unbinder {
  private RefundStepActivity target;

  private View view2131231107;

  public RefundStepActivity_ViewBinding(RefundStepActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RefundStepActivity_ViewBinding(final RefundStepActivity target, View source) {
    this.target = target;

    View view;
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.tvOrderIdNum = Utils.findRequiredViewAsType(source, R.id.tvOrderIdNum, "field 'tvOrderIdNum'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    // The three dots are bound as plain View with no cast, since the activity only changes their
    // backgrounds.
    target.vPoint0 = Utils.findRequiredView(source, R.id.vPoint0, "field 'vPoint0'");
    target.vPoint1 = Utils.findRequiredView(source, R.id.vPoint1, "field 'vPoint1'");
    target.vPoint2 = Utils.findRequiredView(source, R.id.vPoint2, "field 'vPoint2'");
    target.tvText0 = Utils.findRequiredViewAsType(source, R.id.tvText0, "field 'tvText0'", TextView.class);
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tvTextTime, "field 'tvTextTime'", TextView.class);
    target.tvRefundSuccessTime = Utils.findRequiredViewAsType(source, R.id.tvRefundSuccessTime, "field 'tvRefundSuccessTime'", TextView.class);
    target.tvRefundProcessingTime = Utils.findRequiredViewAsType(source, R.id.tvRefundProcessingTime, "field 'tvRefundProcessingTime'", TextView.class);
    target.tvRefundSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tvRefundSuccessTitle, "field 'tvRefundSuccessTitle'", TextView.class);
    target.tvRefundSuccess = Utils.findRequiredViewAsType(source, R.id.tvRefundSuccess, "field 'tvRefundSuccess'", TextView.class);
    target.tvRefundProcessingTitle = Utils.findRequiredViewAsType(source, R.id.tvRefundProcessingTitle, "field 'tvRefundProcessingTitle'", TextView.class);
    // The back icon has no field on the activity; it is kept in view2131231107 only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
    // The debouncing listener ignores a click that comes right after one it handled; it drops the
    // clicked view and calls onViewClicked with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before the rest of the work makes a repeated unbind fail at the null check.
    RefundStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewTitle = null;
    target.tvOrderIdNum = null;
    target.tvOrderMoney = null;
    target.vPoint0 = null;
    target.vPoint1 = null;
    target.vPoint2 = null;
    target.tvText0 = null;
    target.tvTextTime = null;
    target.tvRefundSuccessTime = null;
    target.tvRefundProcessingTime = null;
    target.tvRefundSuccessTitle = null;
    target.tvRefundSuccess = null;
    target.tvRefundProcessingTitle = null;

    // The listener captures target, so removing it keeps the back view from holding the activity
    // after unbind.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
