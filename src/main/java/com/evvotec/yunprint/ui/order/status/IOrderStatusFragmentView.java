/*
 * Declares what an order-status list view must offer: take a list of orders, show and hide
 * loading, and reload hooks.
 */
package com.evvotec.yunprint.ui.order.status;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.OrderInfo;

import java.util.List;

public interface IOrderStatusFragmentView extends IBaseView {
    void setOrders(List<OrderInfo> model);

    void showLoading();

    void dismissLoading();

    void reLoad();

    void loadingFirst();
}
