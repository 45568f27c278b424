/*
 * Wires DrawerFragment to its inflated layout: the constructor looks up each view by id, stores it
 * in the fragment's package-visible fields and attaches a click listener that forwards to
 * DrawerFragment.onClick. Four views that only take clicks (ll_bussiness, ll_ticket,
 * ll_get_exchange and drawer_root_layout) get no fragment field. All twelve views that get
 * listeners are also kept here so that unbind can detach those listeners. unbind clears the fields
 * and listeners and may run only once per instance.
 */
package com.evvotec.yunprint.ui.home.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private DrawerFragment target;

  /**
   * Each of these holds a view that received a listener, so unbind can remove the listener even
   * where the fragment has no field for that view.
   */
  private View mRlUserAvatarView;
  private View mTvUserNameView;
  private View mLlRecentlyView;
  private View mLlOrderStatusView;
  private View mLlGetUserView;
  private View mLlCameraScanView;
  private View mLlUserView;
  private View mLlFeedbackView;
  private View mLlBussinessView;
  private View mLlTicketView;
  private View mLlGetExchangeView;
  private View mDrawerRootLayoutView;

  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    // The findRequired calls throw if the id is missing from the layout and put the quoted
    // description in the message. A renamed or removed id therefore fails at bind time instead of
    // later as a null field.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    View view;
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast to the field's type. castView also throws, naming the field, if the layout holds a
    // different widget type.
    view = Utils.findRequiredView(source, R.id.rl_user_avatar, "field 'mRlUserAvatar' and method 'onClick'");
    target.mRlUserAvatar = Utils.castView(view, R.id.rl_user_avatar, "field 'mRlUserAvatar'", RelativeLayout.class);
    mRlUserAvatarView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable it posts after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    mTvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recently, "field 'mLlRecently' and method 'onClick'");
    target.mLlRecently = Utils.castView(view, R.id.ll_recently, "field 'mLlRecently'", LinearLayout.class);
    mLlRecentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_status, "field 'mLlOrderStatus' and method 'onClick'");
    target.mLlOrderStatus = Utils.castView(view, R.id.ll_order_status, "field 'mLlOrderStatus'", LinearLayout.class);
    mLlOrderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_user, "field 'mLlGetUser' and method 'onClick'");
    target.mLlGetUser = Utils.castView(view, R.id.ll_get_user, "field 'mLlGetUser'", LinearLayout.class);
    mLlGetUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera_scan, "field 'mLlCameraScan' and method 'onClick'");
    target.mLlCameraScan = Utils.castView(view, R.id.ll_camera_scan, "field 'mLlCameraScan'", LinearLayout.class);
    mLlCameraScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'mLlUser' and method 'onClick'");
    target.mLlUser = Utils.castView(view, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    mLlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onClick'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    mLlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two badge dots are plain fields with no listener; init toggles their visibility.
    target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_share_red_point, "field 'mRedPoint'", ImageView.class);
    target.mUserRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_share_user_red_point, "field 'mUserRedPoint'", ImageView.class);
    // From here on the views only carry listeners, so the description names just the method and
    // the fragment gets no field.
    view = Utils.findRequiredView(source, R.id.ll_bussiness, "method 'onClick'");
    mLlBussinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ticket, "method 'onClick'");
    mLlTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_exchange, "method 'onClick'");
    mLlGetExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Attaching a listener also makes the root view clickable, so taps on empty drawer space are
    // taken by it.
    view = Utils.findRequiredView(source, R.id.drawer_root_layout, "method 'onClick'");
    mDrawerRootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUserAvatar = null;
    target.mRlUserAvatar = null;
    target.mTvUserName = null;
    target.mLlRecently = null;
    target.mLlOrderStatus = null;
    target.mLlGetUser = null;
    target.mLlCameraScan = null;
    target.mLlUser = null;
    target.mLlFeedback = null;
    target.mRedPoint = null;
    target.mUserRedPoint = null;

    // Removing each listener detaches the anonymous class that holds the fragment. The field is
    // then nulled so that this object keeps no views either.
    mRlUserAvatarView.setOnClickListener(null);
    mRlUserAvatarView = null;
    mTvUserNameView.setOnClickListener(null);
    mTvUserNameView = null;
    mLlRecentlyView.setOnClickListener(null);
    mLlRecentlyView = null;
    mLlOrderStatusView.setOnClickListener(null);
    mLlOrderStatusView = null;
    mLlGetUserView.setOnClickListener(null);
    mLlGetUserView = null;
    mLlCameraScanView.setOnClickListener(null);
    mLlCameraScanView = null;
    mLlUserView.setOnClickListener(null);
    mLlUserView = null;
    mLlFeedbackView.setOnClickListener(null);
    mLlFeedbackView = null;
    mLlBussinessView.setOnClickListener(null);
    mLlBussinessView = null;
    mLlTicketView.setOnClickListener(null);
    mLlTicketView = null;
    mLlGetExchangeView.setOnClickListener(null);
    mLlGetExchangeView = null;
    mDrawerRootLayoutView.setOnClickListener(null);
    mDrawerRootLayoutView = null;
  }
}
