/*
 * Submits a print order built from an OrderInfo and tells the view where to go next. createOrder
 * posts the order's fields as a form with the saved token. On the main thread it then copies the
 * server's count, id, status, file name, print code and real price back onto that same OrderInfo.
 * A returned order with a non-zero real price and a status other than 2 goes to the view's
 * startPay. Any other returned order goes to finishView.
 */
package com.evvotec.yunprint.ui.order.create;

import android.content.Context;
import android.content.Intent;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderResponseModel;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOrderPresenter extends BasePresenter<ICreateOderView> {

    public CreateOrderPresenter(Context context, ICreateOderView iView) {
        super(context, iView);
    }


    /**
     * Cancels the order request if it is still running.
     */
    @Override
    public void release() {
        subscriptions.clear();
    }

    // 提交打印订单
    public void createOrder(final OrderInfo orderInfo) {

        // Most values become text through + "", so a null object field would go out as the text
        // "null". fileName is passed as it is, and a null fileId is sent as an empty string.
        // Example: pages 3 to 7 are sent as 2 and 6.
        FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("userId", orderInfo.getUserId() + "")
                .add("signature", orderInfo.getSignature() + "")
                .add("type", orderInfo.getType() + "")
                .add("printMode", orderInfo.getPrintMode() + "")
                .add("fileName", orderInfo.getFileName())
                .add("num", orderInfo.getNum() + "")
                .add("startPage", (orderInfo.getStartPage() - 1) + "")  // 页码从1开始，提交时减一
                .add("endPage", (orderInfo.getEndPage() - 1) + "")      // 页码从1开始，提交时减一
                .add("color", orderInfo.getColor() + "")
                .add("dataUrl", orderInfo.getDataUrl() + "")
                .add("imgUrl", "")
                .add("totalPage", orderInfo.getTotalPage() + "")        // 文件页数
                .add("paperType", orderInfo.getPaperType() + "")        // 纸张类型
                .add("printType", orderInfo.getPrintType() + "")         // 打印类型
                .add("fileId", orderInfo.getFileId() != null ? orderInfo.getFileId() : "")
                .build();

        KLog.e(orderInfo.toString());
        // Adding the request to subscriptions, rather than to a single field, lets release stop it
        // along with any others added there.
        subscriptions.add(ApiClient.getRetrofitInstance()
                .orderSubmit(DataUtils.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<OrderResponseModel>() {
                    @Override
                    public void onSuccess(OrderResponseModel orderResponseModel) {
                        KLog.e(orderResponseModel.toString());
                        // If the response carries no data, this method calls neither startPay nor
                        // finishView.
                        if (orderResponseModel.getData() != null) {
                            orderInfo.setNum(orderResponseModel.getData().getNum());
                            orderInfo.setId(orderResponseModel.getData().getOrderId());
                            orderInfo.setStatus(orderResponseModel.getData().getStatus());
                            orderInfo.setFileName(orderResponseModel.getData().getFileName());
                            orderInfo.setPrintCode(orderResponseModel.getData().getPrintCode());
                            orderInfo.setRealPrice(orderResponseModel.getData().getRealPrice());
                            // 订单是待支付，跳转支付页面，否则直接跳转到订单明细状态页
                            if (orderResponseModel.getData().getRealPrice() != 0 && orderResponseModel.getData().getStatus() != 2) {
                                iView.dismissLoading();
                                Remember.putInt("LESSFREE", orderResponseModel.getData().getLessFree()); // 保存剩余免费额度
                                iView.startPay(orderInfo, orderResponseModel.getData());
                                // The return keeps finishView from also running after startPay.
                                return;
                            }
                            iView.finishView(orderInfo);
                        }
                    }

                    @Override
                    public void onComplete() {

                        iView.dismissLoading();
                    }
                }));
    }

    /**
     * Opens the feedback screen using the presenter's context.
     */
    public void startFeedBack() {

        context.startActivity(new Intent(context, FeedbackActivity.class));

    }

}
