/*
 * Wires OrderFinishDetailActivity to its layout. It looks up the title bar, the back button, and
 * the order text and QR views by id and stores them in the activity's fields. It routes clicks on
 * the back button and the feedback link to the activity's onClick through debouncing listeners.
 * unbind clears those fields, detaches both listeners and throws if called a second time.
 */
package com.evvotec.yunprint.ui.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class OrderFinishDetailActivity_ViewBinding implements Unbinder {
  private OrderFinishDetailActivity target;

  /**
   * Views that received click listeners, kept so that unbind can detach them.
   */
  private View view2131231107;
  private View view2131231641;

  public OrderFinishDetailActivity_ViewBinding(OrderFinishDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderFinishDetailActivity_ViewBinding(final OrderFinishDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    // Required lookups throw if the layout lacks the id, so this layout must contain every view
    // listed here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mTvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_order_des, "field 'mTvOrderDes'", TextView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvOrderCopies = Utils.findRequiredViewAsType(source, R.id.tv_order_copies, "field 'mTvOrderCopies'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvPrintCode = Utils.findRequiredViewAsType(source, R.id.tv_print_code, "field 'mTvPrintCode'", TextView.class);
    // The feedback link is not stored as a field on the activity; it only receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131231641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinishDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.mTvOrderCode = null;
    target.mTvOrderDes = null;
    target.mTvOrderPrice = null;
    target.mTvOrderCopies = null;
    target.mIvQrCode = null;
    target.mTvPrintCode = null;

    // Detaching the listeners releases their hold on the activity.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231641.setOnClickListener(null);
    view2131231641 = null;
  }
}
