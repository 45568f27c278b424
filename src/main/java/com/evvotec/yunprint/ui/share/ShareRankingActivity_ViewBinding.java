/*
 * Binds ShareRankingActivity's title, invite-code text and list fields and routes back and
 * get-friend clicks to its onClick. unbind clears the fields and listeners and fails if it is
 * called twice.
 */
package com.evvotec.yunprint.ui.share;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class ShareRankingActivity_ViewBinding implements Unbinder {
  private ShareRankingActivity target;

  private View view2131231107;

  private View view2131231653;

  @UiThread
  public ShareRankingActivity_ViewBinding(ShareRankingActivity target) {
    // Without a source view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRankingActivity_ViewBinding(final ShareRankingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'mTvViewTitle'", TextView.class);
    // Each required lookup fails if the id is missing from the layout or the view has another
    // type.
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Back and share buttons get no field; they are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231107 = view;
    // Clicks go through a debouncing listener that drops repeat clicks arriving before the current
    // one is handled, then into onClick's id switch.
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
    ShareRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeat unbind throw.
    this.target = null;

    target.mTvViewTitle = null;
    target.mTvInviteCode = null;
    target.mRecyclerView = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
  }
}
