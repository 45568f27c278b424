/*
 * View side of the refund screen; addDatas is the one call through which the screen receives its
 * list of refund reasons.
 */
package com.evvotec.yunprint.ui.order.refund;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.RefundInfoModel;

import java.util.List;

public interface IRefundView extends IBaseView {

    /**
     * 添加退款信息列表
     * @param refundInfoModels
     */
    void addDatas(List<RefundInfoModel> refundInfoModels);

}
