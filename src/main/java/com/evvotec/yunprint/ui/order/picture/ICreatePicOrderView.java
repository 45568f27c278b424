/*
 * Callbacks the picture-order presenter drives on its screen: the upload token's arrival, each
 * image's upload result, the loading indicator, and the order outcome, which is either payment or
 * finishing.
 */
package com.evvotec.yunprint.ui.order.picture;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderResponse;

public interface ICreatePicOrderView extends IBaseView {
    void startPay(OrderInfo orderInfo, OrderResponse orderResponse);

    void finishView(OrderInfo orderInfo);

    void showLoading();

    void dismissLoading();

    void startUpload(FileTokenModel tokenModel);

    void imageUpload(boolean success, String path);

    void savePicsToDb(OrderInfo orderInfo);
}
