/*
 * Binds CreatePicOrderActivity's views with ButterKnife and undoes the binding later. The
 * constructor finds nine display views by id and stores them in the activity's fields. It then
 * finds six clickable views, keeps each in a private field, and attaches a debouncing listener
 * that forwards the click to the activity's single onClick. unbind may run only once: it nulls the
 * activity's fields, detaches each listener and drops the held views.
 */
package com.evvotec.yunprint.ui.order.picture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.widget.ShapedImageView;

public class CreatePicOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private CreatePicOrderActivity target;

  /**
   * The six view fields exist so that unbind can detach the same listeners the constructor
   * attached.
   */
  private View view2131230817;

  private View view2131230823;

  private View view2131231107;

  private View view2131230980;

  private View view2131231651;

  private View view2131231622;

  public CreatePicOrderActivity_ViewBinding(CreatePicOrderActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CreatePicOrderActivity_ViewBinding(final CreatePicOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.mTvPrintNum = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'mTvPrintNum'", TextView.class);
    target.mIvReview = Utils.findRequiredViewAsType(source, R.id.iv_review, "field 'mIvReview'", ShapedImageView.class);
    target.mTvPrintNumS = Utils.findRequiredViewAsType(source, R.id.tv_print_num_s, "field 'mTvPrintNumS'", TextView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mTvFilePrintSub = Utils.findRequiredViewAsType(source, R.id.tv_file_print_sub, "field 'mTvFilePrintSub'", TextView.class);
    target.mTvPrintPrice = Utils.findRequiredViewAsType(source, R.id.tv_print_price, "field 'mTvPrintPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // The description string names the bound method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.btnDecrease, "method 'onClick'");
    view2131230817 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // does not trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six clickable views call the same onClick, so the activity must tell them apart by
        // the clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIncrease, "method 'onClick'");
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_type, "method 'onClick'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_yulan, "method 'onClick'");
    view2131231651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catete_order, "method 'onClick'");
    view2131231622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreatePicOrderActivity target = this.target;
    // A second call to unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields so that a repeated unbind is detected by the check above.
    this.target = null;

    target.tvAmount = null;
    target.mTvViewTitle = null;
    target.mTvPrintNum = null;
    target.mIvReview = null;
    target.mTvPrintNumS = null;
    target.mTvFileTitle = null;
    target.mTvFilePrintSub = null;
    target.mTvPrintPrice = null;
    target.mTvTotalPrice = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the activity.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131231651.setOnClickListener(null);
    view2131231651 = null;
    view2131231622.setOnClickListener(null);
    view2131231622 = null;
  }
}
