/*
 * Connects TicketPrintActivity to its layout. The constructor looks up tv_log and iv_test into the
 * activity's mTvLog and mIvTest, and routes clicks on iv_test and button1 to button5 to the
 * activity's onClick. Each clicked view is also kept in a field here so unbind() can detach its
 * listener later. unbind() clears the activity's view fields and may be called at most once.
 */
package com.evvotec.yunprint.ui.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class TicketPrintActivity_ViewBinding implements Unbinder {
  private TicketPrintActivity target;

  private View ivTestView;
  private View button1View;
  private View button2View;
  private View button3View;
  private View button4View;
  private View button5View;

  public TicketPrintActivity_ViewBinding(TicketPrintActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public TicketPrintActivity_ViewBinding(final TicketPrintActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is absent from source, so a layout without these
    // views fails at bind time rather than at first use.
    target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_test, "field 'mIvTest' and method 'onClick'");
    target.mIvTest = Utils.castView(view, R.id.iv_test, "field 'mIvTest'", ImageView.class);
    ivTestView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onClick'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onClick'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onClick'");
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'onClick'");
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'onClick'");
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketPrintActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLog = null;
    target.mIvTest = null;

    // Removing the listeners means the views no longer reach the activity through the listener
    // objects.
    ivTestView.setOnClickListener(null);
    ivTestView = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
  }
}
