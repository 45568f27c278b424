/*
 * Binds FileCategoryActivity's title-bar, tab and pager views by id from a source view using
 * ButterKnife's Utils, and routes clicks on back and search to the activity's onClick. Each lookup
 * is required, so a missing id or wrong view type fails at construction with the field name in the
 * message. unbind reverses the work once: it nulls the activity's fields and detaches both click
 * listeners. A second call throws.
 */
package com.evvotec.yunprint.ui.category;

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

public class FileCategoryActivity_ViewBinding implements Unbinder {
  private FileCategoryActivity target;

  /**
   * Keeps the back-button view so unbind can still clear its listener after the activity's own
   * field has been nulled.
   */
  private View view2131231107;

  private View view2131231141;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public FileCategoryActivity_ViewBinding(FileCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileCategoryActivity_ViewBinding(final FileCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FileCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind trips the check above instead of running again.
    this.target = null;

    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mIvSearch = null;
    target.mTvViewTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
