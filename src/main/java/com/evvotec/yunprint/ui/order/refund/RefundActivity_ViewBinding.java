/*
 * Looks up the refund screen's views under the given root view, stores eight of them on
 * RefundActivity's fields, and sends clicks on five views (right action text, back icon, refund
 * type row, add-image row, submit icon) to target.onClick through debouncing listeners. Each
 * clicked view is also kept in its own field here so unbind can detach its listener later. Every
 * lookup is required, so the layout must contain each id, and unbind may run only once per
 * binding.
 */
package com.evvotec.yunprint.ui.order.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RefundActivity target;

  private View view2131231107;

  private View view2131231705;

  private View view2131231197;

  private View view2131231186;

  private View view2131231100;

  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    // This view is both a field and a click source, so it is fetched untyped first and cast
    // afterwards; the description string names both uses for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'mTvRightAciton' and method 'onClick'");
    target.mTvRightAciton = Utils.castView(view, R.id.tv_right_aciton, "field 'mTvRightAciton'", TextView.class);
    view2131231705 = view;
    // The debouncing listener ignores a click that comes right after one it just handled, so a
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderIdNum = Utils.findRequiredViewAsType(source, R.id.tvOrderIdNum, "field 'tvOrderIdNum'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderMoney, "field 'tvOrderMoney'", TextView.class);
    target.ivBackTypeDefault = Utils.findRequiredViewAsType(source, R.id.ivBackTypeDefault, "field 'ivBackTypeDefault'", ImageView.class);
    target.tvRefundText = Utils.findRequiredViewAsType(source, R.id.tvRefundText, "field 'tvRefundText'", TextView.class);
    target.llImageLayout = Utils.findRequiredViewAsType(source, R.id.llImageLayout, "field 'llImageLayout'", LinearLayout.class);
    target.edtRefundDesc = Utils.findRequiredViewAsType(source, R.id.edtRefundDesc, "field 'edtRefundDesc'", EditText.class);
    // The back icon gets no field on the activity; it is kept here only so its listener can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRefundType, "method 'onClick'");
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddImage, "method 'onClick'");
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubmit, "method 'onClick'");
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before any other work, so a second unbind
    // fails at the check instead of touching views already set to null.
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewTitle = null;
    target.mTvRightAciton = null;
    target.tvOrderIdNum = null;
    target.tvOrderMoney = null;
    target.ivBackTypeDefault = null;
    target.tvRefundText = null;
    target.llImageLayout = null;
    target.edtRefundDesc = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    view2131231705.setOnClickListener(null);
    view2131231705 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
  }
}
