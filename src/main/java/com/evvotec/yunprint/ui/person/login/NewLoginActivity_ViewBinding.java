/*
 * Wires a NewLoginActivity to its views using ButterKnife. The constructor finds each required
 * view under a root view and stores most of them in the activity's fields. Clicks on ten views are
 * routed through debouncing listeners to the activity's single onClick method. The clicked views
 * are also kept in this object's own fields so that unbind can later detach their listeners.
 * unbind clears both the activity's view fields and those listeners, and may run only once per
 * binding.
 */
package com.evvotec.yunprint.ui.person.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here marks the bindings as cleared and makes any later
   * unbind throw.
   */
  private NewLoginActivity target;

  /**
   * Each of these fields keeps one view that was given a click listener, so unbind can remove it;
   * they are written only in the constructor.
   */
  private View view2131230987;

  private View view2131230988;

  private View view2131231235;

  private View view2131230914;

  private View view2131231245;

  private View view2131231244;

  private View view2131231246;

  private View view2131231107;

  private View view2131231221;

  private View view2131231213;

  /**
   * Uses the window's decor view as the search root, so every required id must already be in the
   * activity's content when this runs, or the lookup fails.
   */
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type, so a layout change that drops or retypes one of these views fails
    // here at bind time.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvRegistAction = Utils.findRequiredViewAsType(source, R.id.tv_regist_action, "field 'mTvRegistAction'", TextView.class);
    target.mIvRegistActionPoint = Utils.findRequiredViewAsType(source, R.id.iv_regist_action_point, "field 'mIvRegistActionPoint'", ImageView.class);
    target.mTvLoginAction = Utils.findRequiredViewAsType(source, R.id.tv_login_action, "field 'mTvLoginAction'", TextView.class);
    target.mIvLoginActionPoint = Utils.findRequiredViewAsType(source, R.id.iv_login_action_point, "field 'mIvLoginActionPoint'", ImageView.class);
    target.mEdtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    target.mEdtAuthCode = Utils.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'mEdtAuthCode'", EditText.class);
    // The same view found once serves as both the field value and the click source, and castView
    // checks its type after the lookup.
    view = Utils.findRequiredView(source, R.id.get_identifycode, "field 'mGetIdentifycode' and method 'onClick'");
    target.mGetIdentifycode = Utils.castView(view, R.id.get_identifycode, "field 'mGetIdentifycode'", Button.class);
    view2131230987 = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still pending, so a quick double tap on one of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same activity method with the clicked view, so onClick has
        // to tell the views apart by that argument.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_login_identifycode, "field 'mGetLoginIdentifycode' and method 'onClick'");
    target.mGetLoginIdentifycode = Utils.castView(view, R.id.get_login_identifycode, "field 'mGetLoginIdentifycode'", Button.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xieyi, "field 'mLlXieyi' and method 'onClick'");
    target.mLlXieyi = Utils.castView(view, R.id.ll_xieyi, "field 'mLlXieyi'", LinearLayout.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_login, "field 'mDoLogin' and method 'onClick'");
    target.mDoLogin = Utils.castView(view, R.id.do_login, "field 'mDoLogin'", Button.class);
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_from_weibo, "field 'mLoginFromWeibo' and method 'onClick'");
    target.mLoginFromWeibo = Utils.castView(view, R.id.login_from_weibo, "field 'mLoginFromWeibo'", ImageView.class);
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_from_qq, "field 'mLoginFromQq' and method 'onClick'");
    target.mLoginFromQq = Utils.castView(view, R.id.login_from_qq, "field 'mLoginFromQq'", ImageView.class);
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_from_weixin, "field 'mLoginFromWeixin' and method 'onClick'");
    target.mLoginFromWeixin = Utils.castView(view, R.id.login_from_weixin, "field 'mLoginFromWeixin'", ImageView.class);
    view2131231246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlLoginOther = Utils.findRequiredViewAsType(source, R.id.ll_login_other, "field 'mLlLoginOther'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", RelativeLayout.class);
    // This view and the two after it are bound only for clicks. The activity has no field for
    // them, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_regist_action, "method 'onClick'");
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_action, "method 'onClick'");
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewLoginActivity target = this.target;
    // Rejects a second unbind, or an unbind after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so that the guard above fires on any later call.
    this.target = null;

    // Dropping the activity's view references keeps the activity from holding onto the old layout
    // after unbinding.
    target.mIvIcon = null;
    target.mTvRegistAction = null;
    target.mIvRegistActionPoint = null;
    target.mTvLoginAction = null;
    target.mIvLoginActionPoint = null;
    target.mEdtPhoneNum = null;
    target.mEdtAuthCode = null;
    target.mGetIdentifycode = null;
    target.mGetLoginIdentifycode = null;
    target.mLlXieyi = null;
    target.mDoLogin = null;
    target.mLoginFromWeibo = null;
    target.mLoginFromQq = null;
    target.mLoginFromWeixin = null;
    target.mLlLoginOther = null;
    target.mRootView = null;

    // Each listener captures the activity as target, so the listener is removed from its view
    // before the stored view reference is dropped.
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131231246.setOnClickListener(null);
    view2131231246 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
  }
}
