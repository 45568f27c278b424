/*
 * Connects FileBrowserActivity to its layout. The constructor looks up the title bar, back icon
 * and title text by id and assigns them to the activity's fields. It also wires the back icon's
 * clicks to the activity's onClick. unbind reverses this and may run only once.
 */
package com.evvotec.yunprint.ui.filebrower;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class FileBrowserActivity_ViewBinding implements Unbinder {
  private FileBrowserActivity target;

  private View ivBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public FileBrowserActivity_ViewBinding(FileBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileBrowserActivity_ViewBinding(final FileBrowserActivity target, View source) {
    this.target = target;

    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    View view;
    // The uncast view is kept in ivBackView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FileBrowserActivity target = this.target;
    // target is cleared before anything else, so any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
