/*
 * Binds CardActivity's title, pager container, empty-state frame, remaining-days text and center
 * pager from the layout. It routes iv_back clicks to onViewClicked through a debouncing listener.
 * unbind nulls all five fields, removes the back listener, and may be called only once.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.widget.blurviewpager.CenterViewPager;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View view2131231107;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // Lookups start at the window's decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    target.llPager = Utils.findRequiredViewAsType(source, R.id.llPager, "field 'llPager'", LinearLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
    target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tvLeftDay, "field 'tvLeftDay'", TextView.class);
    // The field named viewPager is taken from R.id.centerViewPager and must be a CenterViewPager,
    // or the typed lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.centerViewPager, "field 'viewPager'", CenterViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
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
    CardActivity target = this.target;
    // Clearing target before anything else means a second unbind hits this check instead of
    // touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.llPager = null;
    target.flEmpty = null;
    target.tvLeftDay = null;
    target.viewPager = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
