/*
 * Connects ReaderActivity's view fields to the views in its layout and routes clicks on four of
 * them to its onClick. The first constructor binds against the activity's window decor view; the
 * second looks up each view by id, casts it to the field's type, and for clickable views keeps the
 * view in a field so unbind can remove its listener. unbind may run only once: it clears the
 * target fields and listeners and throws on a second call.
 */
package com.evvotec.yunprint.ui.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.widget.MyHoriztalProgressBar;

public class ReaderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ReaderActivity target;

  /**
   * The four view fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131231107;

  private View view2131231692;

  private View view2131231076;

  private View view2131231072;

  public ReaderActivity_ViewBinding(ReaderActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ReaderActivity_ViewBinding(final ReaderActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field description goes into the error raised when a view is missing or has
    // another type.
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231107 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    target.mTvReaderIndex = Utils.findRequiredViewAsType(source, R.id.tv_reader_page_index, "field 'mTvReaderIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_print, "field 'mTvStartPrint' and method 'onClick'");
    target.mTvStartPrint = Utils.castView(view, R.id.tv_print, "field 'mTvStartPrint'", TextView.class);
    view2131231692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mtvTopText = Utils.findRequiredViewAsType(source, R.id.tvTopText, "field 'mtvTopText'", TextView.class);
    target.myHoriztalProgressBar = Utils.findRequiredViewAsType(source, R.id.pbHoriztal, "field 'myHoriztalProgressBar'", MyHoriztalProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'mTvProgress'", TextView.class);
    target.mPrintLayout = Utils.findRequiredViewAsType(source, R.id.rl_print, "field 'mPrintLayout'", RelativeLayout.class);
    target.llBarText = Utils.findRequiredViewAsType(source, R.id.llBarText, "field 'llBarText'", LinearLayout.class);
    target.tvBarText = Utils.findRequiredViewAsType(source, R.id.tvBarText, "field 'tvBarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBarClose, "field 'ivBarClose' and method 'onClick'");
    target.ivBarClose = Utils.castView(view, R.id.ivBarClose, "field 'ivBarClose'", ImageView.class);
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivActionFeedback, "field 'ivActionFeedback' and method 'onClick'");
    target.ivActionFeedback = Utils.castView(view, R.id.ivActionFeedback, "field 'ivActionFeedback'", ImageView.class);
    view2131231072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderActivity target = this.target;
    // Calling unbind twice throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleBar = null;
    target.mIvBack = null;
    target.mTvViewTitle = null;
    target.mTvReaderIndex = null;
    target.mTvStartPrint = null;
    target.mtvTopText = null;
    target.myHoriztalProgressBar = null;
    target.mTvProgress = null;
    target.mPrintLayout = null;
    target.llBarText = null;
    target.tvBarText = null;
    target.ivBarClose = null;
    target.ivActionFeedback = null;

    // Removing the listeners lets these views drop their reference to the activity.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231692.setOnClickListener(null);
    view2131231692 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
  }
}
