/*
 * Binds SendCouponActivity's title, recycler and right-action views. Clicks on tv_right_aciton,
 * iv_back and tvGoSend go to onViewClicked through debouncing listeners, and each clicked view is
 * kept so unbind can detach it. unbind clears the three fields and all three listeners, and may
 * run only once.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class SendCouponActivity_ViewBinding implements Unbinder {
  private SendCouponActivity target;

  private View view2131231107;

  private View view2131231550;

  private View view2131231705;

  @UiThread
  public SendCouponActivity_ViewBinding(SendCouponActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCouponActivity_ViewBinding(final SendCouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // tv_right_aciton is both a bound field and a click target. It is looked up once, cast to
    // TextView for the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'tvRightAction' and method 'onViewClicked'");
    target.tvRightAction = Utils.castView(view, R.id.tv_right_aciton, "field 'tvRightAction'", TextView.class);
    view2131231705 = view;
    // Debouncing keeps a burst of taps from opening CouponQusActivity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoSend, "method 'onViewClicked'");
    view2131231550 = view;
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
    SendCouponActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.recyclerView = null;
    target.tvRightAction = null;

    view2131231705.setOnClickListener(null);
    view2131231705 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
  }
}
