/*
 * The create-order screen's contract: show or hide loading, finish with the order, or start
 * payment with the server's response data.
 */
package com.evvotec.yunprint.ui.order.create;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderResponse;

public interface ICreateOderView extends IBaseView {
    void showLoading();

    void dismissLoading();

    void finishView(OrderInfo orderInfo);

    void startPay(OrderInfo orderInfo, OrderResponse data);
}
