/*
 * Binds HomeActivity's drawer, tab bar, current-activity area and action menu views from the
 * layout into its fields. Four views get debounced click listeners: the action button and the
 * local file, scanner and picture entries. All four forward the clicked view to the same
 * onClick(View), so the activity must tell them apart by the view's id. References to those views
 * are held so unbind can remove the listeners; afterwards every bound field on the activity is
 * null.
 */
package com.evvotec.yunprint.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View actionFilesView;

  private View localFileView;

  private View scannerView;

  private View pictureView;

  /**
   * Roots the lookup at the window's decor view, which requires the content view to be set
   * already.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerLeft = Utils.findRequiredViewAsType(source, R.id.frame_drawer, "field 'drawerLeft'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.mCurActivity = Utils.findRequiredViewAsType(source, R.id.rl_cur_act, "field 'mCurActivity'", RelativeLayout.class);
    View view;
    // findRequiredView plus castView is used here because the uncast view is also needed for the
    // listener and, through actionFilesView, for unbind.
    view = Utils.findRequiredView(source, R.id.action_files, "field 'mIvActionAdd' and method 'onClick'");
    target.mIvActionAdd = Utils.castView(view, R.id.action_files, "field 'mIvActionAdd'", ImageView.class);
    actionFilesView = view;
    // The debouncing listener filters rapid repeat taps before passing the tapped view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvActionBg = Utils.findRequiredViewAsType(source, R.id.iv_action_bg, "field 'mIvActionBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_local_file, "field 'mTvLoaclFile' and method 'onClick'");
    target.mTvLoaclFile = Utils.castView(view, R.id.tv_local_file, "field 'mTvLoaclFile'", TextView.class);
    localFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scanner, "field 'mTvScanner' and method 'onClick'");
    target.mTvScanner = Utils.castView(view, R.id.tv_scanner, "field 'mTvScanner'", TextView.class);
    scannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_picture, "field 'mTvPicture' and method 'onClick'");
    target.mTvPicture = Utils.castView(view, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
    pictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_action_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.drawerLeft = null;
    target.tabLayout = null;
    target.mCurActivity = null;
    target.mIvActionAdd = null;
    target.mIvActionBg = null;
    target.mTvLoaclFile = null;
    target.mTvScanner = null;
    target.mTvPicture = null;
    target.mLinearLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    actionFilesView.setOnClickListener(null);
    actionFilesView = null;
    localFileView.setOnClickListener(null);
    localFileView = null;
    scannerView.setOnClickListener(null);
    scannerView = null;
    pictureView.setOnClickListener(null);
    pictureView = null;
  }
}
