/*
 * Connects BusinessActivity's views and click handling to the layout, and undoes this on unbind.
 * Each field is looked up by id in the source view. The submit text and the back icon both send
 * taps to the activity's single onClick through a debouncing listener. The two clickable views are
 * kept in fields so that unbind can detach their listeners later.
 */
package com.evvotec.yunprint.ui.business;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  private View viewRightAction;

  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in place for
    // the required ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    // The submit view is fetched untyped first because it serves both as the TextView field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.tv_right_aciton, "field 'mTvRightAciton' and method 'onClick'");
    target.mTvRightAciton = Utils.castView(view, R.id.tv_right_aciton, "field 'mTvRightAciton'", TextView.class);
    viewRightAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtContact = Utils.findRequiredViewAsType(source, R.id.edt_contact, "field 'mEdtContact'", EditText.class);
    target.mEdtBussinessName = Utils.findRequiredViewAsType(source, R.id.edt_bussiness_name, "field 'mEdtBussinessName'", EditText.class);
    target.mTvFeedbackText = Utils.findRequiredViewAsType(source, R.id.tv_feedback_text, "field 'mTvFeedbackText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  private View viewBack;

  @Override
  public void unbind() {
    BusinessActivity target = this.target;
    // A second unbind fails here, because target is cleared before the individual fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewTitle = null;
    target.mTvRightAciton = null;
    target.mEdtContact = null;
    target.mEdtBussinessName = null;
    target.mTvFeedbackText = null;

    viewRightAction.setOnClickListener(null);
    viewRightAction = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
