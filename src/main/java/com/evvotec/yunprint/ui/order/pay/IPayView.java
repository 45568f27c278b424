package com.evvotec.yunprint.ui.order.pay;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.AdBanner;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.PayType;

import java.util.List;

/**
 * View side of the pay screen. paySuccess runs once a payment reports success, and the order is
 * then checked again.
 */
public interface IPayView extends IBaseView{
    void paySuccess();

    /**
     * show dialog
     */
    void showLoading();
    /**
     * dismiss dialog
     */
    void dismissLoading();
    /**
     * start the pay finish screen or the order detail screen
     */
    void startOrderDetail(OrderInfo orderInfo);

    void showPayType(List<PayType> payTypes);

    void showAd(AdBanner adBanner);

}
