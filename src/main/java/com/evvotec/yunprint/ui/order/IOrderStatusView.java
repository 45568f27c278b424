/*
 * Adds no methods, so the order-status view contract is just what IBaseView declares.
 */
package com.evvotec.yunprint.ui.order;

import com.evvotec.yunprint.base.IBaseView;

public interface IOrderStatusView extends IBaseView {
}
