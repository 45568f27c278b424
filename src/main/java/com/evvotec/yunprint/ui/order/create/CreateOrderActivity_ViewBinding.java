/*
 * Connects the create-order screen's views to the activity's fields and routes clicks on fifteen
 * views to the single onClick(View) method. The constructor finds each view by id under the given
 * root and casts it where the field needs a specific type. Every clicked view is kept in its own
 * field here. unbind clears the activity's fields, then detaches and drops each listener, and
 * throws if called a second time.
 */
package com.evvotec.yunprint.ui.order.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  /**
   * iv_back, kept so unbind can detach its listener.
   */
  private View view2131231107;

  /**
   * iv_right_aciton, which is also bound to mIvIcon.
   */
  private View view2131231138;

  /**
   * popView, which is also stored on the activity as a plain View.
   */
  private View view2131231314;

  /**
   * iv_select_paper_type, which is also bound to mIvSelectPaperType.
   */
  private View view2131231142;

  /**
   * iv_select_paper_type3, which is also bound to mIvSelectPaperType3.
   */
  private View view2131231143;

  /**
   * btnDecrease, bound only for its click, with no activity field.
   */
  private View view2131230817;

  /**
   * fl_select_machine, bound for its click only.
   */
  private View view2131230981;

  /**
   * tvGoRecharge, bound for its click only.
   */
  private View view2131231549;

  /**
   * fl_print_paper_type3, bound for its click only.
   */
  private View view2131230978;

  /**
   * btnIncrease, bound for its click only.
   */
  private View view2131230823;

  /**
   * fl_print_paper_type2, bound for its click only.
   */
  private View view2131230977;

  /**
   * fl_print_range, bound for its click only.
   */
  private View view2131230979;

  /**
   * fl_print_type, bound for its click only.
   */
  private View view2131230980;

  /**
   * fl_print_paper_type, bound for its click only.
   */
  private View view2131230976;

  /**
   * tv_catete_order, bound for its click only; its listener is the last one the constructor
   * attaches.
   */
  private View view2131231622;

  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. The activity's fields are written directly from this
   * class, so they cannot be private.
   */
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    // findRequiredView throws if the id is absent. castView then throws if the view is not an
    // ImageView, and the field's name appears in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same onClick(View), so the activity has to
        // tell the fifteen sources apart from the view it receives.
        target.onClick(p0);
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_aciton, "field 'mIvIcon' and method 'onClick'");
    target.mIvIcon = Utils.castView(view, R.id.iv_right_aciton, "field 'mIvIcon'", ImageView.class);
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are only displayed: each is found and typed here, with no listener.
    target.mTvPrintCopies = Utils.findRequiredViewAsType(source, R.id.tv_print_copies, "field 'mTvPrintCopies'", TextView.class);
    target.mTvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'mTvSurplus'", TextView.class);
    target.mTvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'mTvFileTitle'", TextView.class);
    target.mTvFilePrintJisuan = Utils.findRequiredViewAsType(source, R.id.tv_file_print_jisuan, "field 'mTvFilePrintJisuan'", TextView.class);
    target.mTvPrintPrice = Utils.findRequiredViewAsType(source, R.id.tv_print_price, "field 'mTvPrintPrice'", TextView.class);
    target.mTvPrintPreferential = Utils.findRequiredViewAsType(source, R.id.tv_print_preferential, "field 'mTvPrintPreferential'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.tvYouhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price_add, "field 'tvYouhuiPrice'", TextView.class);
    target.mTvPrintRange = Utils.findRequiredViewAsType(source, R.id.tv_print_range, "field 'mTvPrintRange'", TextView.class);
    target.tvRechargeStr = Utils.findRequiredViewAsType(source, R.id.tvRechargeStr, "field 'tvRechargeStr'", TextView.class);
    // popView is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.popView, "field 'popView' and method 'onClick'");
    target.popView = view;
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Machine detail and amount text views, again with no listeners.
    target.tvMachineType1 = Utils.findRequiredViewAsType(source, R.id.tvMachineType1, "field 'tvMachineType1'", TextView.class);
    target.tvMachineCode1 = Utils.findRequiredViewAsType(source, R.id.tvMachineCode1, "field 'tvMachineCode1'", TextView.class);
    target.tvMachineAddress1 = Utils.findRequiredViewAsType(source, R.id.tvMachineAddress1, "field 'tvMachineAddress1'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_paper_type, "field 'mIvSelectPaperType' and method 'onClick'");
    target.mIvSelectPaperType = Utils.castView(view, R.id.iv_select_paper_type, "field 'mIvSelectPaperType'", ImageView.class);
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both paper-type icons get a field and a listener. The paper-type frames further down get
    // listeners only.
    view = Utils.findRequiredView(source, R.id.iv_select_paper_type3, "field 'mIvSelectPaperType3' and method 'onClick'");
    target.mIvSelectPaperType3 = Utils.castView(view, R.id.iv_select_paper_type3, "field 'mIvSelectPaperType3'", ImageView.class);
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each view is bound for its click alone. The description string names only the
    // method and is used in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnDecrease, "method 'onClick'");
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_select_machine, "method 'onClick'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoRecharge, "method 'onClick'");
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_paper_type3, "method 'onClick'");
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnIncrease, "method 'onClick'");
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_paper_type2, "method 'onClick'");
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_range, "method 'onClick'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_type, "method 'onClick'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_print_paper_type, "method 'onClick'");
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last binding. Adding another clicked view also needs a field above and a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_catete_order, "method 'onClick'");
    view2131231622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-one activity fields set in the constructor, so the activity no longer
    // holds these views after unbind.
    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.mIvIcon = null;
    target.mTvPrintCopies = null;
    target.mTvSurplus = null;
    target.mTvFileTitle = null;
    target.mTvFilePrintJisuan = null;
    target.mTvPrintPrice = null;
    target.mTvPrintPreferential = null;
    target.mTvTotalPrice = null;
    target.tvYouhuiPrice = null;
    target.mTvPrintRange = null;
    target.tvRechargeStr = null;
    target.popView = null;
    target.tvMachineType1 = null;
    target.tvMachineCode1 = null;
    target.tvMachineAddress1 = null;
    target.tvAmount = null;
    target.mIvSelectPaperType = null;
    target.mIvSelectPaperType3 = null;

    // Each listener is removed before its field is dropped. The fifteen pairs follow the same
    // order the constructor used.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230977.setOnClickListener(null);
    view2131230977 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131231622.setOnClickListener(null);
    view2131231622 = null;
  }
}
