/*
 * Binds ShareActivity's view fields and click handlers to views found in a source view, and undoes
 * both on unbind. Six clickable views all forward to ShareActivity.onClick, which tells them apart
 * by id. Each of them is kept in a field so that unbind can remove its listener.
 */
package com.evvotec.yunprint.ui.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.widget.CircularProgressBar;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null on unbind, which is how a second unbind is detected.
   */
  private ShareActivity target;

  private View view2131231120;

  private View view2131231705;

  private View view2131231637;

  private View view2131231107;

  private View view2131231205;

  private View view2131231653;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // With only the activity given, its whole window decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is not in the layout or the view has another type; the
    // string says what needed the view.
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    // The title action both fills mTvRightAciton and gets a click listener, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'mTvRightAciton' and method 'onClick'");
    target.mTvRightAciton = Utils.castView(view, R.id.tv_right_aciton, "field 'mTvRightAciton'", TextView.class);
    view2131231705 = view;
    // DebouncingOnClickListener forwards to doClick but drops clicks that arrive before the
    // previous one has finished, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar, "field 'mCircularProgressBar'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_code, "field 'mTvEditCode' and method 'onClick'");
    target.mTvEditCode = Utils.castView(view, R.id.tv_edit_code, "field 'mTvEditCode'", TextView.class);
    view2131231637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_get_num, "field 'mTvGetNum'", TextView.class);
    // The iv_edit_code image is stored as mSmallCode and also opens the edit dialog through
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_edit_code, "field 'mSmallCode' and method 'onClick'");
    target.mSmallCode = Utils.castView(view, R.id.iv_edit_code, "field 'mSmallCode'", ImageView.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back, the edit row and the get-friend button have no field; they are found only to attach
    // the handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_code, "method 'onClick'");
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_friend, "method 'onClick'");
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Because target is cleared first, a repeat unbind throws instead of touching released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity so they are not used after
    // unbinding.
    target.mTvViewTitle = null;
    target.mTvRightAciton = null;
    target.mCircularProgressBar = null;
    target.mTvEditCode = null;
    target.mTvGetNum = null;
    target.mSmallCode = null;

    // Each stored view loses its listener so it no longer refers to the activity.
    view2131231705.setOnClickListener(null);
    view2131231705 = null;
    view2131231637.setOnClickListener(null);
    view2131231637 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
  }
}
