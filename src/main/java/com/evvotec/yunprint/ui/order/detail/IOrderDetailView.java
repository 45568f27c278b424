/*
 * View contract through which an order's details are pushed to the screen for display.
 */
package com.evvotec.yunprint.ui.order.detail;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.OrderInfo;

public interface IOrderDetailView extends IBaseView {
    void showDetail(OrderInfo orderInfo);
}
