/*
 * Attaches CouponQusActivity's title view, plus a debouncing click listener on iv_back that calls
 * the no-argument onViewClicked. unbind detaches both and throws if called a second time.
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

public class CouponQusActivity_ViewBinding implements Unbinder {
  private CouponQusActivity target;

  private View view2131231107;

  @UiThread
  public CouponQusActivity_ViewBinding(CouponQusActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponQusActivity_ViewBinding(final CouponQusActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the target method takes no parameters.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponQusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later unbind call fails fast at the check above.
    this.target = null;

    target.tvViewTitle = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
