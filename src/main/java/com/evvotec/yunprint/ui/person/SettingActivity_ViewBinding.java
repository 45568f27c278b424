/*
 * Connects SettingActivity's layout to its fields and click handler. The constructor finds each
 * required view under the source root, then casts and assigns the typed fields. Eight clickable
 * views each get a DebouncingOnClickListener that forwards to target.onClick, and a reference to
 * each view is kept. The one-argument constructor uses the activity window's decor view as the
 * root, so the content view must be set before it runs. unbind clears the fields and detaches
 * every stored listener, and may be called only once.
 */
package com.evvotec.yunprint.ui.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the "already unbound" marker.
   */
  private SettingActivity target;

  /**
   * Each stored view exists only so unbind can remove its click listener.
   */
  private View tvCacheSizeView;

  private View ivBackView;

  private View flUserAgreementView;

  private View flPrivacyProtocolView;

  private View flLogoutView;

  private View flNoticeStatusView;

  private View flHelpUsDevView;

  private View flClearCacheView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so this works only after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing or the view has a different type, so
    // layout mismatches surface at bind time.
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.mSbMd = Utils.findRequiredViewAsType(source, R.id.sb_md, "field 'mSbMd'", SwitchButton.class);
    target.mSbIos = Utils.findRequiredViewAsType(source, R.id.sb_ios, "field 'mSbIos'", SwitchButton.class);
    // This view is both a field and a click source. It is looked up once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize' and method 'onClick'");
    target.mTvCacheSize = Utils.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    tvCacheSizeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run an action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flUserAgreement, "method 'onClick'");
    flUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flPrivacyProtocol, "method 'onClick'");
    flPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_logout, "method 'onClick'");
    flLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_notice_status, "method 'onClick'");
    flNoticeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_help_us_dev, "method 'onClick'");
    flHelpUsDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_clear_cache, "method 'onClick'");
    flClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewTitle = null;
    target.mSbMd = null;
    target.mSbIos = null;
    target.mTvCacheSize = null;
    target.mTvAppVersion = null;

    // Removing each listener drops the views' references to the activity held through the
    // forwarding callbacks.
    tvCacheSizeView.setOnClickListener(null);
    tvCacheSizeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    flUserAgreementView.setOnClickListener(null);
    flUserAgreementView = null;
    flPrivacyProtocolView.setOnClickListener(null);
    flPrivacyProtocolView = null;
    flLogoutView.setOnClickListener(null);
    flLogoutView = null;
    flNoticeStatusView.setOnClickListener(null);
    flNoticeStatusView = null;
    flHelpUsDevView.setOnClickListener(null);
    flHelpUsDevView = null;
    flClearCacheView.setOnClickListener(null);
    flClearCacheView = null;
  }
}
