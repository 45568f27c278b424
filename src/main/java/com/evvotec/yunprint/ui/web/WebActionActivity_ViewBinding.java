/*
 * Binds WebActionActivity's title TextView and WebView by view id, and sends clicks on the title
 * and back views to onViewClicked. unbind undoes all of this once.
 */
package com.evvotec.yunprint.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class WebActionActivity_ViewBinding implements Unbinder {
  private WebActionActivity target;

  private View viewTitleView;

  private View backView;

  @UiThread
  public WebActionActivity_ViewBinding(WebActionActivity target) {
    // Binds against the activity's decor view, so the views must already be in the window by the
    // time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActionActivity_ViewBinding(final WebActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in the message, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_view_title, "field 'tvViewTitle' and method 'onViewClicked'");
    target.tvViewTitle = Utils.castView(view, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    viewTitleView = view;
    // The debouncing listener drops clicks that arrive right after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActionActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.webView = null;

    // Listeners are removed as well, so the detached views no longer call back into the activity.
    viewTitleView.setOnClickListener(null);
    viewTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
