/*
 * Drives the pay screen: it loads the pay types and a banner for the view, submits a payment for
 * an order and, when the server returns a success code, reloads that order and hands its details
 * to the view. Instance methods run each request on the io scheduler, deliver results on the main
 * thread, and add the subscription to the shared subscriptions set. The static pay path is
 * separate. It chooses an Alipay or WeChat endpoint by type and passes the returned data to
 * doAlipay or doWXPay. Those methods launch the SDK and call PayCallBack.success() only when the
 * SDK reports success.
 */
package com.evvotec.yunprint.ui.order.pay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.AdBanner;
import com.evvotec.yunprint.model.OrderDetailModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.PayModel;
import com.evvotec.yunprint.model.PayType;
import com.evvotec.yunprint.model.PaymentModel;
import com.evvotec.yunprint.service.pay.alipay.Alipay;
import com.evvotec.yunprint.service.pay.weixin.WXPay;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the pay screen. Instance calls report through iView and keep their request in
 * subscriptions. The static pay helpers report through Toasts and a PayCallBack
 * instead.
 */
public class PayPresenter extends BasePresenter<IPayView> {


    public PayPresenter(Context context, IPayView view) {
        super(context, view);
    }


    @Override
    public void release() {
        // Requests started by the static methods are left running.
        subscriptions.clear();
    }

    /**
     * Reads orderInfo.getId() before any request is made, so orderInfo must not be null. The
     * loading dialog is shown here. On success the view receives getData() of the fetched order,
     * not the OrderInfo that was passed in.
     */
    public void checkOrder(final OrderInfo orderInfo) {
        iView.showLoading();
        subscriptions.add(ApiClient.getRetrofitInstance().orderGetOrder(orderInfo.getId(),
                DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<OrderDetailModel>() {
                    @Override
                    public void onSuccess(OrderDetailModel orderDetailModel) {
                        KLog.e(orderDetailModel.toString());
                        iView.startOrderDetail(orderDetailModel.getData());
                    }

                    @Override
                    public void onComplete() {
                        // Success or error, the loading dialog goes.
                        iView.dismissLoading();
                    }
                }));
    }


    /**
     * Calls showPayType with the corp list only when DataUtils.isSuccess accepts the response
     * code. Otherwise this method gives the view nothing.
     */
    public void getPayType() {
        subscriptions.add(ApiClient.getRetrofitInstance().getPayType(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<PaymentModel>>() {
                    @Override
                    public void onSuccess(CommonModel<PaymentModel> paymentModel) {
                        if (DataUtils.isSuccess(context, paymentModel.getCode())) {
                            iView.showPayType(paymentModel.getData().getCorp());
                        }
                    }

                    // Has no loading state to close, because getPayType never shows one.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Only payType's id is used, and it is sent as corpId (an empty string when the id is empty).
     * The form's "payType" field is always the same constant, whatever payType is passed. The
     * token is sent in the URL query, not in the form.
     */
    public void pay(final String orderId, final PayType payType, final String payment, final OrderInfo orderInfo) {

        String url = "https://api.cloudprint.example/order/pay/" + orderId + "?token=" + DataUtils.getToken();
        FormBody requestBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("payType", "yinwow")
                .add("payment", payment)
                .add("corpId", TextUtils.isEmpty(payType.getId()) ? "" : payType.getId())
                .build();
        subscriptions.add(ApiClient.getRetrofitInstance().orderPay(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PayModel>() {
                    @Override
                    public void onSuccess(PayModel payModel) {
                        // A success code leads into checkOrder, which shows loading and opens the
                        // order detail. A failure code only shows the server's message.
                        if (DataUtils.isSuccess(context, payModel.getCode())) {
                            checkOrder(orderInfo);
                        } else {
                            iView.showMessage(payModel.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Run only from the SDK success callbacks in doWXPay and doAlipay. Cancel, error and
     * in-progress results show a Toast without calling it.
     */
    public interface PayCallBack {
        void success();
    }

    /**
     * Any type other than "alipay" goes to the WeChat branch, and a null type throws at equals.
     * Both branches post the same form body. The subscriptions are not kept, so results arrive
     * even after the screen is gone.
     */
    public static void pay(final Context mContext, String orderId, String type, PayCallBack payCallBack) {
        FormBody requestBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("payType", type)
                .build();
        if (type.equals("alipay")) {
            // 支付请求参数
            String url = "https://api.cloudprint.example/alipay/order/pay/app/" + orderId + "?token=" + DataUtils.getToken();
            ApiClient.getRetrofitInstance().orderPay(url, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<PayModel>() {
                        @Override
                        public void onSuccess(PayModel payModel) {
                            if (DataUtils.isSuccess(mContext, payModel.getCode())) {
                                // For Alipay the response data is read as a plain string and used
                                // as the SDK's order info.
                                doAlipay(mContext, payModel.getData().getAsString(), payCallBack);
                            } else {
                                Toast.makeText(mContext, payModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // 支付请求参数
            String url = "https://api.cloudprint.example/wxpay/order/pay/app/" + orderId + "?token=" + DataUtils.getToken();
            ApiClient.getRetrofitInstance().orderPay(url, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<PayModel>() {
                        @Override
                        public void onSuccess(PayModel payModel) {
                            if (DataUtils.isSuccess(mContext, payModel.getCode())) {
                                // For WeChat the response data must be a JSON object, and it is
                                // passed to doWXPay as its serialized text.
                                doWXPay(mContext, payModel.getData().getAsJsonObject().toString(), payCallBack);
                            } else {
                                Toast.makeText(mContext, payModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Loads the "page_pay" banner.
     */
    public void getAd() {
        subscriptions.add(ApiClient.getRetrofitInstance().getAdBanner("page_pay", DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<AdBanner>>() {
                    @Override
                    public void onSuccess(CommonModel<AdBanner> adBannerCommonModel) {
                        // The banner is shown only for a success code. Any other code leaves the
                        // view unchanged.
                        if (DataUtils.isSuccess(context, adBannerCommonModel.getCode())) {
                            iView.showAd(adBannerCommonModel.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * resultStatus holds the WeChat pay request JSON built in pay, not a result. WXPay is
     * initialized with the app id on every call, before the payment starts.
     */
    public static void doWXPay(final Context mContext, String resultStatus, PayCallBack payCallBack) {
        KLog.e("开始微信支付" + resultStatus);
        WXPay.init(mContext, GlobalConfig.WX_APPID); //要在支付前调用
        WXPay.getInstance().doPay(resultStatus, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                payCallBack.success();
            }

            @Override
            public void onError(int error_code) {
                // Error codes other than 1, 2 and 3 produce no Toast and no callback.
                switch (error_code) {
                    case 1:
                        Toast.makeText(mContext, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the Alipay request with its callbacks first and starts it only with doPay below. The
     * "dealing" state shows a Toast but does not count as success.
     */
    public static void doAlipay(final Context mContext, String payInfo, PayCallBack payCallBack) {
        Alipay alipay = new Alipay(mContext, payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                payCallBack.success();
            }

            @Override
            public void onDealing() {
                Toast.makeText(mContext, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        Toast.makeText(mContext, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    // Unlike the WeChat handler, any unrecognized Alipay error code still shows a
                    // generic error Toast.
                    default:
                        Toast.makeText(mContext, "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();

            }
        });
        alipay.doPay();

    }


}
