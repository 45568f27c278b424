/*
 * Connects BuyCouponActivity to its layout by finding tvViewTitle and attaching click listeners on
 * iv_back and tvBuySend, both forwarding to onViewClicked. It keeps both clicked views so unbind
 * can detach their listeners. Build it after the activity's content view is set, and call unbind
 * exactly once; a second call throws.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class BuyCouponActivity_ViewBinding implements Unbinder {
  private BuyCouponActivity target;

  private View view2131231107;

  private View view2131231524;

  @UiThread
  public BuyCouponActivity_ViewBinding(BuyCouponActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCouponActivity_ViewBinding(final BuyCouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuySend, "method 'onViewClicked'");
    view2131231524 = view;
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
    BuyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231524.setOnClickListener(null);
    view2131231524 = null;
  }
}
