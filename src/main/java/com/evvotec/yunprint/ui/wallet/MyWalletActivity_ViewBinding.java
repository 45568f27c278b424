/*
 * Connects MyWalletActivity's layout to its fields and click handler, and undoes that in unbind.
 * The one-argument constructor searches from the window's decor view, so the content view must
 * already be set. The two-argument constructor looks up each view by id through Utils, which fails
 * when a required view is missing or has the wrong type. Each clickable view is kept in a field
 * only so that unbind can detach its listener, and unbind may run once per binding.
 */
package com.evvotec.yunprint.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which also makes a second unbind detectable.
     */
    private MyWalletActivity target;

    /**
     * These hold the clickable views only so unbind can clear their listeners later.
     */
    private View view7f08035f;
    private View view7f080360;
    private View view7f080183;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        // Delegates with the decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        // tvRecharge is both a field and a click target, so it is found once as a plain View and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = Utils.castView(view, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
        view7f08035f = view;
        // The debouncing listener drops a click that arrives before the previous click's debounce
        // has reset, so quick double taps do not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvRechargeRecord has no field and is looked up only to attach its click listener.
        view = Utils.findRequiredView(source, R.id.tvRechargeRecord, "method 'onViewClicked'");
        view7f080360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f080183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvViewTitle = null;
        target.tvMoney = null;
        target.tvRecharge = null;

        // Detaching each listener drops the anonymous class's reference to the activity.
        view7f08035f.setOnClickListener(null);
        view7f08035f = null;
        view7f080360.setOnClickListener(null);
        view7f080360 = null;
        view7f080183.setOnClickListener(null);
        view7f080183 = null;
    }
}
