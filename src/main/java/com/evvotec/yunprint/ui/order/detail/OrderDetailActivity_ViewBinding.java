/*
 * Wires OrderDetailActivity to its layout. The constructor looks up each view by id and stores it
 * in the activity's fields. It also routes clicks on the back button, the nearby-machine link, the
 * delete button and the refund button to the activity's onClick. The views that received listeners
 * are kept in fields so that unbind can detach them. unbind may run once: it clears every field it
 * set and throws if the bindings are already cleared.
 */
package com.evvotec.yunprint.ui.order.detail;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.widget.ShapedImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Each holds a view that received a click listener, kept only so that unbind can remove that
   * listener.
   */
  private View view2131231107;
  private View view2131231570;
  private View view2131231078;
  private View view2131231521;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // bound.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout, naming the field in the
    // message, so the layout and these fields must stay in step.
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    // The back button is both stored as a field and given a click listener, so it is looked up
    // once and then cast to its type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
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
    target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mTvOrderCreateTime'", TextView.class);
    target.mShapedImageView = Utils.findRequiredViewAsType(source, R.id.iv_image_first, "field 'mShapedImageView'", ShapedImageView.class);
    target.mOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mOrderTitle'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    // The support phone text view is bound here and filled later by showDetail.
    target.tvKefuPhone = Utils.findRequiredViewAsType(source, R.id.tvKefuPhone, "field 'tvKefuPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNearPrintMachine, "method 'onClick'");
    view2131231570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete button gets a listener here even though showDetail sets it to GONE.
    view = Utils.findRequiredView(source, R.id.ivDelOrder, "method 'onClick'");
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBackOrder, "method 'onClick'");
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.mTvOrderCode = null;
    target.mTvOrderDes = null;
    target.mTvOrderPrice = null;
    target.mTvOrderCopies = null;
    target.mIvQrCode = null;
    target.mTvPrintCode = null;
    target.mTvOrderCreateTime = null;
    target.mShapedImageView = null;
    target.mOrderTitle = null;
    target.mCardView = null;
    target.tvKefuPhone = null;

    // Removing the listeners drops their references to the activity.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
  }
}
