/*
 * Binds the views of FeedbackDetailActivity from a root view into the activity's fields and sends
 * clicks on four views to its onViewClicked. unbind undoes all of it. The constructor looks up
 * each id in source and checks it against the field's type. For each clickable view it also keeps
 * a private reference, so unbind can detach that listener later. unbind may run only once: it
 * clears target, and a second call throws.
 */
package com.evvotec.yunprint.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is what makes a repeated unbind
   * throw.
   */
  private FeedbackDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same view is also stored in
   * target.llRefundType.
   */
  private View viewLlRefundType;

  private View viewLlAddImage;

  private View viewIvSubmit;

  private View viewIvBack;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set and
   * every bound id must exist somewhere under it.
   */
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDetailActivity_ViewBinding(final FeedbackDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    target.tvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tvFeedbackTitle, "field 'tvFeedbackTitle'", TextView.class);
    target.tvRefundText = Utils.findRequiredViewAsType(source, R.id.tvRefundText, "field 'tvRefundText'", TextView.class);
    target.ivRefundDragDown = Utils.findRequiredViewAsType(source, R.id.ivRefundDragDown, "field 'ivRefundDragDown'", ImageView.class);
    // The lookup and the type cast are separate steps because this view needs both a field and a
    // listener; the description string names the field and method in the exception thrown if the
    // id is absent or the type differs.
    view = Utils.findRequiredView(source, R.id.llRefundType, "field 'llRefundType' and method 'onViewClicked'");
    target.llRefundType = Utils.castView(view, R.id.llRefundType, "field 'llRefundType'", LinearLayout.class);
    viewLlRefundType = view;
    // The debouncing listener drops a click that arrives before the previous one's reset has been
    // posted, so a fast double tap reaches onViewClicked once; onViewClicked tells the four
    // sources apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtRefundDesc = Utils.findRequiredViewAsType(source, R.id.edtRefundDesc, "field 'edtRefundDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llAddImage, "field 'llAddImage' and method 'onViewClicked'");
    target.llAddImage = Utils.castView(view, R.id.llAddImage, "field 'llAddImage'", LinearLayout.class);
    viewLlAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llImageLayout = Utils.findRequiredViewAsType(source, R.id.llImageLayout, "field 'llImageLayout'", LinearLayout.class);
    target.edtContant = Utils.findRequiredViewAsType(source, R.id.edtContant, "field 'edtContant'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onViewClicked'");
    // Despite its name, ivSubmit is cast to TextView, so the layout must declare a TextView or
    // subclass under this id or binding fails here.
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", TextView.class);
    viewIvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tvFileType, "field 'tvFileType'", TextView.class);
    target.edtTextLength = Utils.findRequiredViewAsType(source, R.id.edtTextLength, "field 'edtTextLength'", TextView.class);
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tvPicSize, "field 'tvPicSize'", TextView.class);
    // iv_back gets a listener but no field, so unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    FeedbackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.tvFeedbackTitle = null;
    target.tvRefundText = null;
    target.ivRefundDragDown = null;
    target.llRefundType = null;
    target.edtRefundDesc = null;
    target.llAddImage = null;
    target.llImageLayout = null;
    target.edtContant = null;
    target.ivSubmit = null;
    target.tvFileType = null;
    target.edtTextLength = null;
    target.tvPicSize = null;

    // Each anonymous listener holds the final target, so removing them drops the views' references
    // to the activity.
    viewLlRefundType.setOnClickListener(null);
    viewLlRefundType = null;
    viewLlAddImage.setOnClickListener(null);
    viewLlAddImage = null;
    viewIvSubmit.setOnClickListener(null);
    viewIvSubmit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
