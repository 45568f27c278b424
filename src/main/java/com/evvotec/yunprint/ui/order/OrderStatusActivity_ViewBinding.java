/*
 * Connects the order-status screen's views to its fields by id and sends clicks on the back icon
 * to onClick. The constructor looks up every view and fails at once on a missing or wrongly typed
 * one. unbind reverses this by nulling the fields and detaching the click listener.
 */
package com.evvotec.yunprint.ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class OrderStatusActivity_ViewBinding implements Unbinder {
  private OrderStatusActivity target;

  /**
   * Kept only so unbind can remove the listener set on the back icon.
   */
  private View view2131231107;

  public OrderStatusActivity_ViewBinding(OrderStatusActivity target) {
    // Uses the activity window's decor view as the root that is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public OrderStatusActivity_ViewBinding(final OrderStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on the back
    // icon calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderStatusActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
