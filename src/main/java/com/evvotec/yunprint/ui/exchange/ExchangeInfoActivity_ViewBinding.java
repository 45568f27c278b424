/*
 * Connects ExchangeInfoActivity's title and info text views and routes taps on the title and the
 * back icon to its onViewClicked. Both clickable views are kept so unbind can remove their
 * listeners after clearing the activity fields. A second unbind throws.
 */
package com.evvotec.yunprint.ui.exchange;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class ExchangeInfoActivity_ViewBinding implements Unbinder {
  private ExchangeInfoActivity target;

  private View view2131231724;

  private View view2131231107;

  public ExchangeInfoActivity_ViewBinding(ExchangeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeInfoActivity_ViewBinding(final ExchangeInfoActivity target, View source) {
    this.target = target;

    View view;
    // The title is both a field and a click target, so findRequiredView and castView are used here
    // in place of the single typed lookup used for tvExchangeInfo.
    view = Utils.findRequiredView(source, R.id.tv_view_title, "field 'tvViewTitle' and method 'onViewClicked'");
    target.tvViewTitle = Utils.castView(view, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExchangeInfo = Utils.findRequiredViewAsType(source, R.id.tvExchangeInfo, "field 'tvExchangeInfo'", TextView.class);
    // The back icon is bound only for its click, so it gets no activity field and is held only in
    // view2131231107.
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
  public void unbind() {
    ExchangeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast with the exception above.
    this.target = null;

    target.tvViewTitle = null;
    target.tvExchangeInfo = null;

    view2131231724.setOnClickListener(null);
    view2131231724 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
