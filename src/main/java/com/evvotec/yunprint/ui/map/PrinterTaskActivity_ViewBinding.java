/*
 * Binds a PrinterTaskActivity to its layout: the constructor finds each required view under a
 * source view, stores it in the activity's fields, and attaches debounced click listeners that all
 * forward to the activity's onViewClicked. Six clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind nulls all twelve view fields on
 * the activity and removes all six listeners, and a second call throws IllegalStateException.
 */
package com.evvotec.yunprint.ui.map;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class PrinterTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null here means the bindings were already cleared.
   */
  private PrinterTaskActivity target;

  /**
   * This and the next five View fields keep the clickable views, in declaration order
   * iv_right_aciton, tvStartPrint, popView, iv_back, rlPay and rlFile, so unbind can remove their
   * listeners.
   */
  private View view2131231138;

  private View view2131231594;

  private View view2131231314;

  private View view2131231107;

  private View view2131231360;

  private View view2131231350;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity window; the
   * layout must already be set, or the required lookups fail.
   */
  public PrinterTaskActivity_ViewBinding(PrinterTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrinterTaskActivity_ViewBinding(final PrinterTaskActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and is used in the error reported when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_right_aciton, "field 'ivRightAciton' and method 'onViewClicked'");
    target.ivRightAciton = Utils.castView(view, R.id.iv_right_aciton, "field 'ivRightAciton'", ImageView.class);
    view2131231138 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one step and are not kept here,
    // since unbind only has to null the activity field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.llRecyclerBar = Utils.findRequiredViewAsType(source, R.id.llRecyclerBar, "field 'llRecyclerBar'", LinearLayout.class);
    target.tvTotalFileCount = Utils.findRequiredViewAsType(source, R.id.tvTotalFileCount, "field 'tvTotalFileCount'", TextView.class);
    target.tvTotalFilePageCount = Utils.findRequiredViewAsType(source, R.id.tvTotalFilePageCount, "field 'tvTotalFilePageCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStartPrint, "field 'tvStartPrint' and method 'onViewClicked'");
    target.tvStartPrint = Utils.castView(view, R.id.tvStartPrint, "field 'tvStartPrint'", TextView.class);
    view2131231594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomDateBar = Utils.findRequiredViewAsType(source, R.id.rlBottomBar, "field 'mBottomDateBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.popView, "field 'popView' and method 'onViewClicked'");
    // popView is stored as a plain View, so no cast check is made for it.
    target.popView = view;
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMachineType1 = Utils.findRequiredViewAsType(source, R.id.tvMachineType1, "field 'tvMachineType1'", TextView.class);
    target.tvMachineCode1 = Utils.findRequiredViewAsType(source, R.id.tvMachineCode1, "field 'tvMachineCode1'", TextView.class);
    target.tvMachineAddress1 = Utils.findRequiredViewAsType(source, R.id.tvMachineAddress1, "field 'tvMachineAddress1'", TextView.class);
    // iv_back, rlPay and rlFile only get listeners and are not assigned to activity fields, so
    // this object holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPay, "method 'onViewClicked'");
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFile, "method 'onViewClicked'");
    view2131231350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled, so any later call sees null and throws
    // instead of clearing twice.
    PrinterTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRightAciton = null;
    target.mRecyclerView = null;
    target.mRecyclerView2 = null;
    target.llRecyclerBar = null;
    target.tvTotalFileCount = null;
    target.tvTotalFilePageCount = null;
    target.tvStartPrint = null;
    target.mBottomDateBar = null;
    target.popView = null;
    target.tvMachineType1 = null;
    target.tvMachineCode1 = null;
    target.tvMachineAddress1 = null;

    // These fields are all set by the constructor, so removing the listeners here cannot meet null
    // on the first unbind.
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231594.setOnClickListener(null);
    view2131231594 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
  }
}
