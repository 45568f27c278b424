package com.evvotec.yunprint.ui.order;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;

/**
 * Presenter of the order status screen; the lists of its tabs do their own loading.
 */
public class OrderStatusPresenter extends BasePresenter<IOrderStatusView> {

    public OrderStatusPresenter(Context context, IOrderStatusView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
