/*
 * Connects RechargeActivity's layout to its fields and routes taps on four views to its
 * onViewClicked, then undoes that in unbind. The one-argument constructor searches from the
 * window's decor view, so the content view must already be set. Utils fails when a required view
 * is missing or has the wrong type, and each clickable view is kept only so unbind can detach its
 * listener.
 */
package com.evvotec.yunprint.ui.wallet;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which also makes a second unbind detectable.
     */
    private RechargeActivity target;

    /**
     * These hold the four clickable views only so their listeners can be cleared.
     */
    private View view7f080183;
    private View view7f080074;
    private View view7f0801d3;
    private View view7f0801de;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Delegates with the decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        // The grid's RecyclerView must be bound before the activity's init sets its layout manager
        // and adapter.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // None of the four click targets has a field; each is looked up only to attach a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f080183 = view;
        // The debouncing listener drops a click that arrives before the previous one's debounce
        // has reset, which helps keep the pay button from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order_pay, "method 'onViewClicked'");
        view7f080074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two payment-method rows share the same handler, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.llAliPay, "method 'onViewClicked'");
        view7f0801d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llWeChatPay, "method 'onViewClicked'");
        view7f0801de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvViewTitle = null;
        target.tvMoney = null;
        target.recyclerView = null;

        // Detaching each listener drops the anonymous class's reference to the activity.
        view7f080183.setOnClickListener(null);
        view7f080183 = null;
        view7f080074.setOnClickListener(null);
        view7f080074 = null;
        view7f0801d3.setOnClickListener(null);
        view7f0801d3 = null;
        view7f0801de.setOnClickListener(null);
        view7f0801de = null;
    }
}
