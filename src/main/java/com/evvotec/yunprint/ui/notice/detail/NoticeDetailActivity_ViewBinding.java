/*
 * Connects NoticeDetailActivity's fields and click handling to views in its layout, and undoes
 * that on unbind. The constructor looks up each id in the source view and assigns nine fields. It
 * gives seven views a debouncing listener that forwards the clicked view to target.onClick(View),
 * where the view's id decides the action. unbind clears the fields and detaches the listeners, so
 * the activity's view fields read null afterwards.
 */
package com.evvotec.yunprint.ui.notice.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * A null value here means the bindings were already cleared.
   */
  private NoticeDetailActivity target;

  /**
   * Each clickable view is held only so that unbind can remove its listener.
   */
  private View ivRightActionView;

  private View tvShareGetView;

  private View flShareLayoutView;

  private View ivBackView;

  private View ivSharePenyouquanView;

  private View ivShareWeiboView;

  private View ivShareWeixinView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity layout.
   */
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the layout lacks that id.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    View view;
    // The view is fetched once, cast for the field, kept for unbind and given the listener. The
    // share button and the share layout follow the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_right_aciton, "field 'mIvRightAction' and method 'onClick'");
    target.mIvRightAction = Utils.castView(view, R.id.iv_right_aciton, "field 'mIvRightAction'", ImageView.class);
    ivRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_get, "field 'mTvShareGet' and method 'onClick'");
    target.mTvShareGet = Utils.castView(view, R.id.tv_share_get, "field 'mTvShareGet'", TextView.class);
    tvShareGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShareBar = Utils.findRequiredViewAsType(source, R.id.ll_share_bar, "field 'mShareBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_share_layout, "field 'mShareLayout' and method 'onClick'");
    target.mShareLayout = Utils.castView(view, R.id.fl_share_layout, "field 'mShareLayout'", FrameLayout.class);
    flShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view and the three share-target views get a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_penyouquan, "method 'onClick'");
    ivSharePenyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onClick'");
    ivShareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weixin, "method 'onClick'");
    ivShareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because the first one nulled target.
   */
  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvViewTitle = null;
    target.mIvRightAction = null;
    target.mIvCover = null;
    target.mTvDetail = null;
    target.mWebView = null;
    target.mTvShareGet = null;
    target.mShareBar = null;
    target.mShareLayout = null;

    // Each listener is removed before its held reference is dropped, so those views no longer call
    // back into the activity.
    ivRightActionView.setOnClickListener(null);
    ivRightActionView = null;
    tvShareGetView.setOnClickListener(null);
    tvShareGetView = null;
    flShareLayoutView.setOnClickListener(null);
    flShareLayoutView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSharePenyouquanView.setOnClickListener(null);
    ivSharePenyouquanView = null;
    ivShareWeiboView.setOnClickListener(null);
    ivShareWeiboView = null;
    ivShareWeixinView.setOnClickListener(null);
    ivShareWeixinView = null;
  }
}
