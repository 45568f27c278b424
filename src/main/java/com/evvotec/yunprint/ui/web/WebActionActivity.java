package com.evvotec.yunprint.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norveto.baselib.utils.Remember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.CouponOrder;
import com.evvotec.yunprint.model.PayModel;
import com.evvotec.yunprint.model.PayType;
import com.evvotec.yunprint.model.ShareModel;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.ui.order.pay.PayPresenter;
import com.evvotec.yunprint.ui.order.pay.PayTyepAdapter;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.evvotec.yunprint.ui.splash.SplashActivity;
import com.evvotec.yunprint.ui.wallet.RechargeActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;
import com.igexin.sdk.PushService;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebActionActivity extends BaseActivity {

    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Adapter of the pay dialog that is currently open. showPayDialog replaces it on each call,
     * and the dialog's pay button and showPayType both read the latest instance.
     */
    PayTyepAdapter mAdatper;
    /**
     * Amount of the current order, taken from the server's realPrice in showPayDialog. It drives
     * every canPay check and the text of the confirmation dialog.
     */
    double payPrice;


    /**
     * Data of the last order-submit response, stored even when the response code is not a success;
     * doShare reads its id to fetch the share link.
     */
    CouponOrder couponOrder;
    /**
     * Filled from the page's JSON by payCouponCard and read again only when doShare builds the
     * share title, text and image.
     */
    String couponCardId, name, topicContent, topicPicSmall;
    double couponCardPrice;
    int couponType;

    /**
     * Each get call throws JSONException when its key is missing or has the wrong type, so all
     * seven keys are required. Fields read before a missing key keep their new values, but no
     * order is sent.
     */
    private void payCouponCard(String data) throws JSONException {

        JSONObject jsonObject = new JSONObject(data);

        couponCardId = jsonObject.getString("couponCardId");
        name = jsonObject.getString("name");
        couponCardPrice = jsonObject.getDouble("couponCardPrice");
        couponType = jsonObject.getInt("couponCardType");
        topicContent = jsonObject.getString("topicContent");
        topicPicSmall = jsonObject.getString("topicPicSmall");
        String topicId = jsonObject.getString("topicId");

        RequestBody formBody = new FormBody.Builder()
                .add("couponCardId", couponCardId)
                .add("signName", name)
                .add("couponCardPrice", couponCardPrice + "")
                .add("topicId", topicId)
                .build();
        String id = DataUtils.getToken();
        // The session token goes in the query string, while the order fields go in the form body.
        String url = "https://api.printapp.example/coupon/order/submit?" + "token=" + id;

        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because the success path opens a dialog.
        ApiClient.getRetrofitInstance().buyCoupon(url, formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<CouponOrder>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<CouponOrder> couponOrderCommonModel) {
                        KLog.e(couponOrderCommonModel.toString());
                        couponOrder = couponOrderCommonModel.getData();
                        // The dialog is given the server's order id and realPrice, not the
                        // couponCardPrice from the page, so the amount charged is the one the
                        // server returned.
                        if (DataUtils.isSuccess(mActivity, couponOrderCommonModel.getCode())) {
                            //去支付
                            showPayDialog(couponOrderCommonModel.getData().id, couponOrderCommonModel.getData().realPrice);
                        } else {
                            showMessage(couponOrderCommonModel.getMessage());
                        }
                    }
                });
    }


    /**
     * The payment code selects the endpoint. "2" pays from the wallet balance and shares straight
     * away. "alipay" fetches the data for PayPresenter.doAlipay. Any other value, which showDialog
     * passes as "wx", uses the wx endpoint and doWXPay. In the last two branches, doShare runs
     * only from the SDK's success callback.
     */
    private void pay(String orderId, String payment) {
        String id = DataUtils.getToken();
        String url = "https://api.printapp.example/coupon/order/pay/" + orderId + "?token=" + id;
        if (payment.equals("2")) {
            RequestBody formBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("payment", "2")
                    .build();
            ApiClient.getRetrofitInstance().payCoupon(url, formBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSuccess(CommonModel<JsonElement> jsonElementCommonModel) {
                            KLog.e(jsonElementCommonModel.toString());
                            if (DataUtils.isSuccess(mActivity, jsonElementCommonModel.getCode())) {
                                doShare();
                            } else {
                                showMessage(jsonElementCommonModel.getMessage());
                            }
                        }
                    });
        } else {
            // Both third-party branches send only the order id, because the payment channel is
            // encoded in the endpoint path.
            RequestBody formBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .build();

            if (payment.equals("alipay")) {
                url = "https://api.printapp.example/alipay/coupon/order/pay/app/" + orderId + "?token=" + id;
                ApiClient.getRetrofitInstance().orderPay(url, formBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<PayModel>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSuccess(PayModel payModel) {
                                if (DataUtils.isSuccess(mActivity, payModel.getCode())) {
                                    // In this branch the response data is read as a plain string
                                    // and handed to the SDK unchanged.
                                    PayPresenter.doAlipay(mActivity, payModel.getData().getAsString(), new PayPresenter.PayCallBack() {
                                        @Override
                                        public void success() {
                                            doShare();
                                        }
                                    });
                                } else {
                                    showMessage(payModel.getMessage());
                                }
                            }
                        });
            } else {
                url = "https://api.printapp.example/wxpay/coupon/order/pay/app/" + orderId + "?token=" + id;
                ApiClient.getRetrofitInstance().orderPay(url, formBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<PayModel>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSuccess(PayModel payModel) {
                                if (DataUtils.isSuccess(mActivity, payModel.getCode())) {
                                    // In this branch the response data is a JSON object,
                                    // serialized back to text for the SDK.
                                    PayPresenter.doWXPay(mActivity, payModel.getData().getAsJsonObject().toString(), new PayPresenter.PayCallBack() {
                                        @Override
                                        public void success() {
                                            doShare();
                                        }
                                    });
                                } else {
                                    showMessage(payModel.getMessage());
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        // The balance is reloaded every time the screen becomes visible again, for example after
        // returning from a payment app or the recharge screen.
        super.onResume();
        //更新余额
        ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<String> stringCommonModel) {
                        // The stored money is updated only on a success code; on failure the old
                        // value stays.
                        if (DataUtils.isSuccess(PushService.context, stringCommonModel.getCode())) {
                            DataUtils.setMoney(stringCommonModel.getData());
                        }
                    }
                });
    }

    /**
     * Fetches a share link for couponOrder.id and shares it to WEIXIN. The title depends on
     * couponType: type 1 names the card, and any other type shows the amount, so a couponCardPrice
     * of 5.0 gives a title ending in "5.0元打印基金". The text is topicContent and the image is
     * topicPicSmall.
     */
    private void doShare() {
        ApiClient.getRetrofitInstance().getShareUrl(couponOrder.id, DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<ShareModel>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<ShareModel> shareModel) {
                        if (DataUtils.isSuccess(PushService.context, shareModel.getCode())) {
                            // The link that gets shared is the wx field of the returned
                            // ShareModel.
                            String shareUrl = shareModel.getData().wx;
                            // All callbacks are empty, so the outcome of the share does not change
                            // anything on this screen.
                            UMShareListener umShareListener = new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            };
                            DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN, umShareListener,
                                    couponType == 1 ? "送你一张" + name + "联名卡" : "送你" + couponCardPrice + "元打印基金",
                                    topicContent, new UMImage(mActivity, topicPicSmall), shareUrl);
                        } else {
                            showMessage(shareModel.getMessage());
                        }
                    }
                });
    }

    public class AndroidFun {
        @JavascriptInterface
        public void pay(final String data) {
            KLog.e(data);
            // Bridge methods are invoked on a WebView background thread, so the work is posted to
            // the UI thread. That is where webView.getUrl and the dialogs must run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The call is ignored without any message unless the page currently shown is
                    // an https page on the API host.
                    if (!isAppPage(webView.getUrl())) {
                        return;
                    }
                    try {
                        payCouponCard(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Returns false for null. Otherwise it compares only the scheme and the host,
     * case-insensitively, and ignores port, path and query. An http URL on the same host therefore
     * returns false.
     */
    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return "https".equalsIgnoreCase(page.getScheme())
                && "api.printapp.example".equalsIgnoreCase(page.getHost());
    }

    /**
     * Marks each incoming type as payable when balance plus overdraft covers payPrice. It then
     * re-checks the wallet entries (type 4) with a strict greater-than on balance alone. For
     * example, with a price of 10.0 and a wallet balance of exactly 10.0, the first loop marks the
     * entry payable and the second loop unmarks it.
     */
    public void showPayType(List<PayType> list) {
        List<PayType> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PayType payType = list.get(i);
            if (payType.getBalance() + payType.getOverdraft() >= payPrice) {
                payType.setCanPay(true);
            } else {
                payType.setCanPay(false);
            }
            list1.add(payType);
        }

        // Inserts the new types at position 0, ahead of the default types already in the adapter.
        mAdatper.addData(0, list1);
        for (int i = 0; i < mAdatper.getData().size(); i++) {
            if (mAdatper.getData().get(i).getType() == 4) {
                //用户钱包余额
                mAdatper.getData().get(i).setCanPay(mAdatper.getData().get(i).getBalance() > payPrice);
            }
        }
    }

    /**
     * payPrice is set first because the canPay checks below, showPayType and showDialog all read
     * it.
     */
    private void showPayDialog(final String id, double price) {
        payPrice = price;
        final AlertDialog mPayDialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        mPayDialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView on the window, because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        mPayDialog.show();
        Window window = mPayDialog.getWindow();
        window.setContentView(R.layout.dialog_pay_list_layout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        //支付方式弹窗
        TextView tvPriceNum = window.findViewById(R.id.tvPriceNum);
        tvPriceNum.setText(price + "元");
        window.findViewById(R.id.doPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayDialog.dismiss();
                // getSelector can be null when nothing has been picked; showDialog then returns at
                // once, so the tap just closes this dialog.
                showDialog(id, mAdatper.getSelector());
            }
        });

        RecyclerView recyclerView = window.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Only the wallet entry (type 4) gets a canPay value computed here, with balance >=
        // payPrice; the other types keep whatever getDefaultPayType set.
        List<PayType> payTypes = PayActivity.getDefaultPayType();
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).getType() == 4) {
                //用户钱包余额
                payTypes.get(i).setCanPay(payTypes.get(i).getBalance() >= payPrice);
            }
        }
        //支付方式
        mAdatper = new PayTyepAdapter(R.layout.item_pay_type_layout, payTypes);
        recyclerView.setAdapter(mAdatper);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an entry that cannot pay shows a message and keeps the previous
                // selection.
                if (mAdatper.getData().get(position).isCanPay()) {
                    mAdatper.setSelector(position);
                } else {
                    showMessage("余额不足");
                }
            }
        });
    }

    /**
     * Maps the pay type to a payment request: type 3 calls pay with "wx", 2 with "alipay", 4 with
     * "2", and any other type goes to pay2 with payment "1".
     */
    private void showDialog(final String id, final PayType payType) {
        if (payType == null) return;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog4, null);

        final Dialog alertDialog = new Dialog(mActivity, R.style.dialog_style);
        alertDialog.setContentView(view);
        alertDialog.show();

        TextView tvMessageTitle = view.findViewById(R.id.tvMessageTitle);
        TextView tvMessageInfo = view.findViewById(R.id.tvMessageInfo);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDetermine = view.findViewById(R.id.tvDetermine);

        tvMessageTitle.setText("购买打印卡");
        // The amount shown is payPrice from showPayDialog, the server's price for the order.
        tvMessageInfo.setText("即将使用" + payType.getName() + "购买" + payPrice + "元打印卡,\r\n确认支付吗?");
        tvCancel.setText("取消");
        tvDetermine.setText("确认支付");

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is closed before the asynchronous request starts, so the
                // same tap cannot fire twice.
                alertDialog.dismiss();
                switch (payType.getType()) {
                    case 3:
                        //微信
                        pay(id, "wx");
                        break;
                    case 2:
                        //支付宝
                        pay(id, "alipay");
                        break;
                    case 4:
                        //余额支付
                        pay(id, "2");
                        break;
                    default:
                        pay2(id, payType, "1");
                        break;
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    //额外的支付方式
    public void pay2(String orderId, PayType payType, String payment) {
        // Pays through the general order-pay endpoint rather than the coupon one. It sends a fixed
        // payType, the given payment code and the selected type's id as corpId, and shares after a
        // success code.
        String token = DataUtils.getToken();
        String url = "https://api.printapp.example/order/pay/" + orderId + "?token=" + token;
        RequestBody requestBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("payType", "yinwow")
                .add("payment", payment)
                .add("corpId", TextUtils.isEmpty(payType.getId()) ? "" : payType.getId())
                .build();
        ApiClient.getRetrofitInstance().orderPay(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PayModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(PayModel payModel) {
                        if (DataUtils.isSuccess(PushService.context, payModel.getCode())) {
                            doShare();
                        } else {
                            showMessage(payModel.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A caller that sets "extra_str" chooses the title and the URL in "extra_value"; without
        // it, the default coupon page opens.
        if (getIntent().hasExtra("extra_str")) {
            tvViewTitle.setText(getIntent().getStringExtra("extra_str"));
            webView.loadUrl(getIntent().getStringExtra("extra_value"));
        } else {
            tvViewTitle.setText("送打印券");
            webView.loadUrl("https://api.printapp.example/coupon/index.html");
        }
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content cannot be set before API 21, so on older devices the WebView keeps its
            // default behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        // JavaScript must be on for the page to call the bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.addJavascriptInterface(new AndroidFun(), "yinwow");
        // Every navigation is loaded in this same WebView, so links never leave the app for an
        // external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        Intent intent = getIntent();
        // Deep-link URIs are compared as exact whole strings, so any extra query or trailing slash
        // falls through. The index link opens the splash screen and recharge opens recharge or
        // login; both then finish this screen. sendCoupon and any other URI stay on the page.
        Uri uri = intent.getData();// 获得传过来的地址
        if (uri != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("url: " + uri.toString());
            if (uri.toString().equals("yinwow://yinwow/app/link/index.html")) {
                //起点
                Intent intent1 = new Intent(mActivity, SplashActivity.class);
                startActivity(intent1);
                finish();
            } else if (uri.toString().equals("yinwow://yinwow/app/link/recharge.html")) {
                //充值页
                Boolean is_login = Remember.getBoolean("is_login", false);
                if (is_login) {
                    Intent intent1 = new Intent(mActivity, RechargeActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(mActivity, NewLoginActivity.class);
                    startActivity(intent1);
                }
                finish();
            } else if (uri.toString().equals("yinwow://yinwow/app/link/sendCoupon.html")) {
                //送券页

            }
            // Builds a log line from the link's scheme, host, path and query. finish() does not
            // return early, so this still runs after a redirect.
            sb.append("\nscheme: " + uri.getScheme());
            sb.append("\nhost: " + uri.getHost());
            sb.append("\npath: ");
            List pathSegments = uri.getPathSegments();
            if (null != pathSegments) {
                for (int i = 0; i < pathSegments.size(); i++) {
                    sb.append("/" + pathSegments.get(i));
                }
            }
            sb.append("\nquery: ?" + uri.getQuery());
            KLog.e(sb.toString());
        }
    }

    /**
     * No presenter is used; the network calls are made directly from the activity.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_action;
    }

    /**
     * The title is also bound to this handler, but only the back button does anything.
     */
    @OnClick({R.id.tv_view_title, R.id.iv_back})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }


}
