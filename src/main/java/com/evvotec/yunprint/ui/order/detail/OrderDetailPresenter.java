package com.evvotec.yunprint.ui.order.detail;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;

/**
 * Presenter of the order detail screens, which show the order they were given.
 */
public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {

    public OrderDetailPresenter(Context context, IOrderDetailView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
