/*
 * Connects a WalletActivity to its layout. Three TextViews are looked up into the activity's
 * fields, and six clickable views each get a listener that forwards the clicked view to
 * onViewClicked. Each clickable view is kept in its own field so unbind can detach its listener
 * later. Binding happens in a constructor; unbind clears the fields and listeners and may run only
 * once.
 */
package com.evvotec.yunprint.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Held only so unbind can remove its click listener; the five view fields below serve the same
   * purpose.
   */
  private View tvRechargeView;

  private View ivBackView;

  private View rlItem0View;

  private View rlItem1View;

  private View rlItem2View;

  private View rlItem3View;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tvleftDay, "field 'tvLeftDay'", TextView.class);
    // findRequiredView throws if the id is absent; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tvRecharge, "method 'onViewClicked'");
    tvRechargeView = view;
    // The debouncing listener ignores a click that arrives before the previous one is cleared, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlItem0, "method 'onViewClicked'");
    rlItem0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlItem1, "method 'onViewClicked'");
    rlItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlItem2, "method 'onViewClicked'");
    rlItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlItem3, "method 'onViewClicked'");
    rlItem3View = view;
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
    WalletActivity target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.tvMoney = null;
    target.tvLeftDay = null;

    // Removing the listener drops the reference it holds to the activity before the view field
    // itself is cleared.
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlItem0View.setOnClickListener(null);
    rlItem0View = null;
    rlItem1View.setOnClickListener(null);
    rlItem1View = null;
    rlItem2View.setOnClickListener(null);
    rlItem2View = null;
    rlItem3View.setOnClickListener(null);
    rlItem3View = null;
  }
}
