/*
 * Binds PayActivity's layout views to its fields using ButterKnife helpers, and routes clicks on
 * the back icon and the pay button to PayActivity.onClick, which switches on the view id. The
 * constructor looks up every view by id in the given root, so the content view must already be
 * set. unbind reverses all of this and may be called only once.
 */
package com.evvotec.yunprint.ui.order.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View ivBackView;
  private View btnOrderPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or has the wrong type; a layout lacking any of these views therefore fails at bind
    // time.
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The clickable views are kept so that unbind can detach their listeners later.
    ivBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which guards against a
    // double pay tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mTvPayNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'mTvPayNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'mBtnOrderPay' and method 'onClick'");
    target.mBtnOrderPay = Utils.castView(view, R.id.btn_order_pay, "field 'mBtnOrderPay'", Button.class);
    btnOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mPayText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivAdImage = Utils.findRequiredViewAsType(source, R.id.ivAdImage, "field 'ivAdImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.mTvOrderCode = null;
    target.mTvPayPrice = null;
    target.mTvFileTitle = null;
    target.mTvPayNum = null;
    target.mBtnOrderPay = null;
    target.mPayText = null;
    target.mRecyclerView = null;
    target.ivAdImage = null;

    // Clearing the listeners stops the views from holding a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnOrderPayView.setOnClickListener(null);
    btnOrderPayView = null;
  }
}
