/*
 * Binds ProfileActivity's title bar, avatar image and name field, and sends taps on the back icon,
 * the right title action and the avatar row to its onClick. The three clickable views are also
 * kept in fields so unbind can clear their listeners. unbind then nulls the activity's six view
 * fields and throws if called twice.
 */
package com.evvotec.yunprint.ui.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view2131231107;

  private View view2131231705;

  private View view2131231382;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are searched within source, and each required lookup throws if its id is missing from
   * the layout.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    // Debounced so a quick repeat tap is dropped. All three listeners call the same
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'mTvRightAciton' and method 'onClick'");
    target.mTvRightAciton = Utils.castView(view, R.id.tv_right_aciton, "field 'mTvRightAciton'", TextView.class);
    view2131231705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'mEdtUserName'", EditText.class);
    // The avatar row has no field on the activity, only a listener. The avatar image itself takes
    // no taps here.
    view = Utils.findRequiredView(source, R.id.rl_user_avatar, "method 'onClick'");
    view2131231382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target is nulled just below, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.mTvRightAciton = null;
    target.mRlTitleBar = null;
    target.mIvUserAvatar = null;
    target.mEdtUserName = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231705.setOnClickListener(null);
    view2131231705 = null;
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
  }
}
