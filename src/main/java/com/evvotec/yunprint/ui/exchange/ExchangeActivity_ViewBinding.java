/*
 * Connects ExchangeActivity's annotated fields and click handler to its views. The constructor
 * finds each required view in the source view, casts it and stores it on the activity. On the
 * title's right action, the submit button and the back icon it sets a debounced click listener
 * that forwards to onViewClicked. It keeps those three views so that unbind can clear the activity
 * fields, detach the listeners and drop its own references, and unbind may run only once.
 */
package com.evvotec.yunprint.ui.exchange;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View view2131231705;

  private View view2131231538;

  private View view2131231107;

  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // With no source given, the whole window's decor view is searched, so the content view has to
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    // The description string only names the field and method in the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'tvRightAciton' and method 'onViewClicked'");
    target.tvRightAciton = Utils.castView(view, R.id.tv_right_aciton, "field 'tvRightAciton'", TextView.class);
    // The view is kept only so unbind can remove its listener later.
    view2131231705 = view;
    // The debouncing listener ignores a tap that comes too soon after another, which helps against
    // a quick double tap on submit sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtExchange = Utils.findRequiredViewAsType(source, R.id.edtExchange, "field 'edtExchange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvExchangeSubmit, "field 'tvExchangeSubmit' and method 'onViewClicked'");
    target.tvExchangeSubmit = Utils.castView(view, R.id.tvExchangeSubmit, "field 'tvExchangeSubmit'", TextView.class);
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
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
    ExchangeActivity target = this.target;
    // Setting target to null first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.tvRightAciton = null;
    target.edtExchange = null;
    target.tvExchangeSubmit = null;
    target.llInput = null;
    target.llEmpty = null;

    // Detaching the listeners stops a late tap from calling onViewClicked on an activity whose
    // fields are already null.
    view2131231705.setOnClickListener(null);
    view2131231705 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
