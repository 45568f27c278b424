/*
 * Connects NewPersonActivity's fields and click handling to views in its layout, using
 * ButterKnife's helpers. The constructor looks up each view by id and stores it in the activity's
 * fields. For clickable views it attaches a listener that forwards to target.onClick and keeps the
 * view in its own field so unbind can detach it. unbind reverses this once: it nulls the
 * activity's fields and every listener, and a second call throws. The activity's view fields are
 * only filled between construction and unbind.
 */
package com.evvotec.yunprint.ui.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class NewPersonActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private NewPersonActivity target;

  /**
   * Each of the thirteen view fields here holds one clickable view, kept only so unbind can clear
   * its listener.
   */
  private View view2131231378;

  private View view2131231106;

  private View view2131231722;

  private View view2131231105;

  private View view2131231107;

  private View view2131231194;

  private View view2131231138;

  private View view2131231215;

  private View view2131231216;

  private View view2131231719;

  private View view2131231656;

  private View view2131231715;

  private View view2131231655;

  /**
   * Binds against the activity's decor view, so each id is searched in the whole window content.
   */
  public NewPersonActivity_ViewBinding(NewPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPersonActivity_ViewBinding(final NewPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error. castView likewise fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'mRlTitleBar' and method 'onClick'");
    target.mRlTitleBar = Utils.castView(view, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    view2131231378 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the main thread has handled
    // the previous one, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view2131231722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight' and method 'onClick'");
    target.mIvArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get a field but no listener. findRequiredViewAsType finds and casts each
    // one in a single call.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvLastDay = Utils.findRequiredViewAsType(source, R.id.tv_last_day, "field 'mTvLastDay'", TextView.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mRlUser'", RelativeLayout.class);
    // The field is spelled tvMonty while the view id is tvMoney. The binding ties them by id, not
    // by name.
    target.tvMonty = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMonty'", TextView.class);
    // From here on, views only get a listener and no field on the activity. Each view is still
    // saved so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyWallet, "method 'onClick'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_aciton, "method 'onClick'");
    view2131231138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onClick'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_share, "method 'onClick'");
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_title, "method 'onClick'");
    view2131231719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_share_act, "method 'onClick'");
    view2131231656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_service_dialog, "method 'onClick'");
    view2131231715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_feedback, "method 'onClick'");
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPersonActivity target = this.target;
    // target is nulled just below, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views, and activity code that
    // runs after this sees null views.
    target.mRlTitleBar = null;
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mIvArrowRight = null;
    target.mTvNum = null;
    target.mTvLastDay = null;
    target.mRlUser = null;
    target.tvMonty = null;

    // Removing each listener drops the anonymous listener's hold on target, so the views no longer
    // reference the activity.
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231722.setOnClickListener(null);
    view2131231722 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231138.setOnClickListener(null);
    view2131231138 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231719.setOnClickListener(null);
    view2131231719 = null;
    view2131231656.setOnClickListener(null);
    view2131231656 = null;
    view2131231715.setOnClickListener(null);
    view2131231715 = null;
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
  }
}
