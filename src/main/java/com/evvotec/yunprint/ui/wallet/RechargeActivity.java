/*
 * Lets the user pick a recharge card from a server-supplied three-column grid and choose Alipay or
 * WeChat, then runs a two-step payment. The first step submits the chosen card to create a
 * recharge order. The second step asks a method-specific endpoint for payment data and hands it to
 * PayPresenter. The fields rechargeTypeInfo (chosen card), payType (method) and priceStr
 * (preselection from the Intent) link the grid, the pay button and pay(). A loading dialog covers
 * the requests, and a reported payment success sets RESULT_OK and closes the screen.
 */
package com.evvotec.yunprint.ui.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.PayModel;
import com.evvotec.yunprint.model.PaySubmit;
import com.evvotec.yunprint.model.RechargeTypeInfo;
import com.evvotec.yunprint.ui.order.pay.PayPresenter;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.UIUtils;
import com.igexin.sdk.PushService;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargeActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView tvViewTitle;
    TextView tvMoney;

    /**
     * Besides drawing the grid, this adapter writes rechargeTypeInfo through setSelector.
     */
    RechargeAdatper mAdapter;
    /**
     * Null until a card is selected; the pay button refuses to proceed while it is null.
     */
    RechargeTypeInfo rechargeTypeInfo;
    Dialog mDialog;
    /**
     * Taken from the Intent extra "priceStr" and compared with each card's priceStr to choose the
     * initial selection.
     */
    String priceStr;
    /**
     * Holds "alipay" or "wx"; in pay() any value other than "alipay" takes the WeChat route.
     */
    String payType = "alipay";

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText("支付详情");
        // May be null when the extra is absent; in that case the first card is preselected once
        // the list loads.
        priceStr = getIntent().getStringExtra("priceStr");

        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(manager);
        // Starts without data; the cards are appended when getRechargeTypes returns.
        mAdapter = new RechargeAdatper(R.layout.item_recharge_type, null);
        recyclerView.setAdapter(mAdapter);
        // The response is delivered later on the main thread, so the click listener and the rest
        // of init are in place before the data arrives.
        getRechargeTypes();
        mAdapter.setEnableLoadMore(false);
        // A tap marks the row as selected and stores its card as the one to pay for.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rechargeTypeInfo = mAdapter.getData().get(position);
                mAdapter.setSelector(position);
            }
        });
        // Alipay is the default, and the two selector icons are kept in step with payType.
        payType = "alipay";
        findViewById(R.id.ivPaySelectorAliPay).setSelected(true);
        findViewById(R.id.ivPaySelectorWeiXin).setSelected(false);

        // The same balance request as the wallet screen, used here only for display.
        ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<String>>() {
                    @Override
                    public void onSuccess(CommonModel<String> model) {
                        if (DataUtils.isSuccess(PushService.context, model.getCode())) {
                            DataUtils.setMoney(model.getData());
                            tvMoney.setText(DataUtils.getMoney());
                        } else {
                            tvMoney.setText("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the recharge cards into the grid and applies the initial selection.
     */
    public void getRechargeTypes() {
        ApiClient.getRetrofitInstance().getRechargeCard(DataUtils.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<RechargeTypeInfo>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<RechargeTypeInfo>> model) {
                        if (DataUtils.isSuccess(PushService.context, model.getCode())) {
                            // addData appends to the current list rather than replacing it.
                            mAdapter.addData(model.getData());
                            // Example: priceStr "50" with cards "30", "50", "100" selects index 1.
                            // If nothing matches, no row is selected and rechargeTypeInfo stays
                            // null until a tap. If several match, the last one wins because the
                            // loop does not stop.
                            if (TextUtils.isEmpty(priceStr)) {
                                // With an empty list, setSelector(0) catches the out-of-range
                                // lookup, so rechargeTypeInfo is left unchanged.
                                mAdapter.setSelector(0);
                            } else {
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    if (mAdapter.getData().get(i).priceStr.equals(priceStr)) {
                                        mAdapter.setSelector(i);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reached from the binding class's click listeners.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_order_pay:
                // Stops payment until a card is chosen, whether by preselection or by a tap.
                if (rechargeTypeInfo == null) {
                    showMessage("请先选择充值金额");
                    return;
                }

                pay(payType);
                break;
            case R.id.llAliPay:
                // payType and the two icons' selected states are switched together so the screen
                // matches the route pay() will take.
                payType = "alipay";
                findViewById(R.id.ivPaySelectorAliPay).setSelected(true);
                findViewById(R.id.ivPaySelectorWeiXin).setSelected(false);

                break;
            case R.id.llWeChatPay:
                payType = "wx";
                findViewById(R.id.ivPaySelectorAliPay).setSelected(false);
                findViewById(R.id.ivPaySelectorWeiXin).setSelected(true);
                break;
        }
    }

    /**
     * The method is passed in as a parameter, so the route is fixed when pay is tapped even if the
     * user switches method while the requests run.
     */
    private void pay(final String payType) {
        showLoading();
        // The token goes in the query string, and the full URL is handed to the retrofit call.
        String url = "https://api.cloudprint.example/user/recharge/submit?token=" + DataUtils.getToken();
        FormBody formBody = new FormBody.Builder()
                .add("rechargeCardId", rechargeTypeInfo.id)
                .build();
        ApiClient.getRetrofitInstance().recharge(url, formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<PaySubmit>>() {
                    @Override
                    public void onSuccess(CommonModel<PaySubmit> model) {
                        if (DataUtils.isSuccess(PushService.context, model.getCode())) {
                            // The id of the created recharge order is used both in the second
                            // URL's path and in the form body.
                            String payId = model.getData().id;
                            String orderUrl = "https://api.cloudprint.example/user/recharge/pay/" +
                                    model.getData().id + "?token=" + DataUtils.getToken();
                            FormBody body = new FormBody.Builder()
                                    .add("orderId", payId)
                                    .build();
                            // The choice between the two payment endpoints is made here.
                            if (payType.equals("alipay")) {
                                orderUrl = "https://api.cloudprint.example/alipay/recharge/order/pay/app/" + payId + "?token=" + DataUtils.getToken();
                                ApiClient.getRetrofitInstance().orderPay(orderUrl, body).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<PayModel>() {
                                    @Override
                                    public void onSuccess(PayModel payModel) {
                                        // The dialog is closed before the code is checked, so it
                                        // closes on both the success and the error path.
                                        dismissLoading();
                                        if (DataUtils.isSuccess(mActivity, payModel.getCode())) {
                                            // The Alipay payload is read as a plain string, while
                                            // the WeChat branch serialises a JSON object instead.
                                            PayPresenter.doAlipay(mActivity, payModel.getData().getAsString(), new PayPresenter.PayCallBack() {
                                                @Override
                                                public void success() {
                                                    // Success goes through showMsg, which sets the
                                                    // result and finishes the activity.
                                                    showMsg("success", "", "");
                                                }
                                            });
                                        } else {
                                            Toast.makeText(mActivity, payModel.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            } else {
                                orderUrl = "https://api.cloudprint.example/wxpay/recharge/order/pay/app/" + payId + "?token=" + DataUtils.getToken();
                                ApiClient.getRetrofitInstance().orderPay(orderUrl, body).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<PayModel>() {
                                    @Override
                                    public void onSuccess(PayModel payModel) {
                                        dismissLoading();
                                        if (DataUtils.isSuccess(mActivity, payModel.getCode())) {
                                            // The WeChat payload is a JSON object converted back
                                            // to its text form for the presenter.
                                            PayPresenter.doWXPay(mActivity, payModel.getData().getAsJsonObject().toString(), new PayPresenter.PayCallBack() {
                                                @Override
                                                public void success() {
                                                    showMsg("success", "", "");
                                                }
                                            });
                                        } else {
                                            Toast.makeText(mActivity, payModel.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }

                        } else {
                            // Order submission failed, so the dialog is closed and the server's
                            // message is shown.
                            dismissLoading();
                            showMessage(model.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps a status keyword to an icon and text; only "success" also sets the result and closes
     * the screen, and unknown keywords show nothing.
     */
    public void showMsg(String msg, String msg1, String msg2) {
        if (msg.equals("success")) {
            showSMessage(R.drawable.success_xxh, "支付成功!");
            // The result is set before finish so the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else if (msg.equals("fail")) {
            showSMessage(R.drawable.prompt_xxh, "支付失败!");
        } else if (msg.equals("cancel")) {
            showSMessage(R.drawable.prompt_xxh, "支付取消!");
        } else if (msg.equals("invalid")) {
            showSMessage(R.drawable.prompt_xxh, "invalid !");
        }
    }

    /**
     * Builds a long, centred toast from a custom layout that holds an icon and a line of text.
     */
    private void showSMessage(int iconId, String messageInfo) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog, null);
        TextView tvMessageInfo = (TextView) layout.findViewById(R.id.tvMessageInfo);
        ImageView icon = (ImageView) layout.findViewById(R.id.ivMessageImage);
        icon.setImageResource(iconId);

        tvMessageInfo.setText(messageInfo);

        Toast toast = new Toast(mActivity);
        WindowManager wm = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The dialog is created on first use and reused on later calls.
     */
    public void showLoading() {
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = UIUtils.showLoading(mActivity, false);
            mDialog.show();
        }
    }

    /**
     * Does nothing if showLoading has never created the dialog.
     */
    public void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Grid adapter that tracks one selected position and styles that row differently from the
     * others.
     */
    private class RechargeAdatper extends BaseQuickAdapter<RechargeTypeInfo, BaseViewHolder> {

        /**
         * -1 means nothing is selected; no adapter position equals -1, so every row draws
         * unselected.
         */
        int selectorInt = -1;

        public RechargeAdatper(int layoutId, List<RechargeTypeInfo> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeTypeInfo item) {
            // The selected row gets grey_1000 text and the app_bg_radius5 background, and the
            // others get text_gery_99 and btn_grey0_bg; the description is hidden when extraStr is
            // empty.
            helper.setText(R.id.tvAmount, item.priceStr)
                    .setText(R.id.tvDesc, item.extraStr)
                    .setVisible(R.id.tvDesc, !TextUtils.isEmpty(item.extraStr))
                    .setTextColor(R.id.tvAmount, helper.getAdapterPosition() != selectorInt ? getResources().getColor(R.color.text_gery_99)
                            : getResources().getColor(R.color.grey_1000))
                    .setTextColor(R.id.tvDesc, helper.getAdapterPosition() != selectorInt ? getResources().getColor(R.color.text_gery_99)
                            : getResources().getColor(R.color.grey_1000))
                    .setBackgroundRes(R.id.llLayout, helper.getAdapterPosition() == selectorInt ? R.drawable.app_bg_radius5 : R.drawable.btn_grey0_bg);
        }

        /**
         * Stores the index, syncs rechargeTypeInfo with it and redraws every row, so the
         * previously selected row loses its highlight.
         */
        public void setSelector(int i) {
            selectorInt = i;
            try {
                // An out-of-range index is caught here, so the index is still stored but the
                // chosen card stays as it was.
                rechargeTypeInfo = mAdapter.getData().get(selectorInt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }
    }
}
