/*
 * Binds PayFinishActivity's four label views to its fields and sends clicks on the back icon, the
 * print button and tvLast to onViewClicked, which switches on the view id. The three clickable
 * views get no fields; they are kept here only so that unbind can detach their listeners. unbind
 * clears both the fields and the listeners, and throws if it is called twice.
 */
package com.evvotec.yunprint.ui.order.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class PayFinishActivity_ViewBinding implements Unbinder {
  private PayFinishActivity target;

  private View ivBackView;
  private View btnDoPrintView;
  private View tvLastView;

  @UiThread
  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFinishActivity_ViewBinding(final PayFinishActivity target, View source) {
    this.target = target;

    // A missing or mistyped id throws IllegalStateException here, at bind time.
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    target.tvMachineType1 = Utils.findRequiredViewAsType(source, R.id.tvMachineType1, "field 'tvMachineType1'", TextView.class);
    target.tvMachineCode1 = Utils.findRequiredViewAsType(source, R.id.tvMachineCode1, "field 'tvMachineCode1'", TextView.class);
    target.tvMachineAddress1 = Utils.findRequiredViewAsType(source, R.id.tvMachineAddress1, "field 'tvMachineAddress1'", TextView.class);
    View view;
    // The back icon is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoPrint, "method 'onViewClicked'");
    btnDoPrintView = view;
    // Debouncing drops rapid repeated taps, so a double tap does not submit the print request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLast, "method 'onViewClicked'");
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFinishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.tvMachineType1 = null;
    target.tvMachineCode1 = null;
    target.tvMachineAddress1 = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDoPrintView.setOnClickListener(null);
    btnDoPrintView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
  }
}
