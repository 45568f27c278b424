/*
 * Shows an unpaid print order with a payment deadline countdown, lets the user pick a payment
 * channel, and hands the payment to PayPresenter. init fills the order views from the intent,
 * starts the countdown, seeds the channel list with three local rows, and asks the presenter for
 * server channels and an ad. The presenter answers through the IPayView callbacks showPayType and
 * showAd. A pay tap dispatches on the selected channel's type, and every reported success leads to
 * checkOrder. The presenter then calls startOrderDetail, which leaves for the finish screen or the
 * order detail screen depending on whether a terminal was passed in.
 */
package com.evvotec.yunprint.ui.order.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.helper.ImageLoaderHelper;
import com.evvotec.yunprint.model.AdBanner;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.PayType;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.TimeCountDownTextView;
import com.thefinestartist.finestwebview.FinestWebView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity<PayPresenter> implements IPayView {

    RelativeLayout mRlTitleBar;
    ImageView mIvBack;
    TextView mTvViewTitle;
    TextView mTvOrderCode;
    TextView mTvPayPrice;
    TextView mTvFileTitle;
    TextView mTvPayNum;
    Button mBtnOrderPay;
    TextView mPayText;

    RecyclerView mRecyclerView;

    ImageView ivAdImage;

    /**
     * Holds the local default channels and the ones from the server; its selected row decides
     * which channel a pay tap uses.
     */
    PayTyepAdapter mAdatper;

    /**
     * The amount due, copied from the order's real price in init; every canPay check compares a
     * balance against it.
     */
    float payPrice = 0.00f;

    int orderId = 0;


    TimeCountDownTextView timeCountDownTextView;
    /**
     * The countdown length in milliseconds handed to the countdown view.
     */
    long time;
    OrderInfo mOrderInfo;
    Dialog mDialog;
    /**
     * Set only when the launching intent carries "extra_value"; its presence sends a successful
     * payment to PayFinishActivity instead of the order detail screen.
     */
    TerminalModel terminalModel;

    @Override
    protected void initPresenter() {
        // The presenter gets this activity both as its context and as its view.
        mPresenter = new PayPresenter(this, this);
        if (getIntent().hasExtra("extra_value")) {
            terminalModel = (TerminalModel) getIntent().getSerializableExtra("extra_value");
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTvViewTitle.setText("支付订单");
        // The launching intent must carry "extra_orderinfo": getSerializableExtra returns null
        // without it, and the next line would then throw a NullPointerException.
        mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        orderId = mOrderInfo.getId();
        mTvOrderCode.setText("订单号：" + orderId);
        mTvFileTitle.setText(mOrderInfo.getFileName());
        payPrice = mOrderInfo.getRealPrice();
        mTvPayPrice.setText("¥" + payPrice);
        mTvPayNum.setText(mOrderInfo.getNum() + "份");

        timeCountDownTextView = (TimeCountDownTextView) findViewById(R.id.tv_order_create_time);
        // Remaining time is the order time plus DataUtils.getTime(), minus the current clock; for
        // example, if that sum lies 90,000 ms ahead of now, the view counts down 90 seconds.
        time = DataUtils.getOrderTime(mOrderInfo) + DataUtils.getTime() - System.currentTimeMillis();
        timeCountDownTextView.setCountDownTimes(time);
        // When the deadline passes, the pay button is disabled and relabelled, and its enabled
        // flag then serves as the expiry check in onClick. Exceptions are caught and printed so
        // that a failed view update is not thrown out of the listener.
        timeCountDownTextView.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
            @Override
            public void onFinish() {
                try {
                    timeCountDownTextView.setVisibility(View.INVISIBLE);
                    mBtnOrderPay.setEnabled(false);
                    mBtnOrderPay.setText("订单已失效");
                    mPayText.setText("超过支付时间，订单已失效");
                    mBtnOrderPay.setTextColor(getResources().getColor(R.color.grey_400));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        timeCountDownTextView.start();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        List<PayType> payTypes = getDefaultPayType();
        // The local wallet row (type 4) can pay only if the cached balance covers the price; a
        // balance of 5.00 against a price of 6.50 makes it unpayable. Overdraft is not counted
        // here.
        for (PayType payType : payTypes) {
            // 用户钱包余额
            if (payType.getType() == 4) {
                payType.setCanPay(payType.getBalance() >= payPrice);
            }
        }
        mAdatper = new PayTyepAdapter(R.layout.item_pay_type_layout, payTypes);
        mRecyclerView.setAdapter(mAdatper);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on rows that cannot pay leave the current selection unchanged.
                if (mAdatper.getData().get(position).isCanPay()) {//可以选择
                    mAdatper.setSelector(position);
                }
            }
        });
        // Selects the first default row before the server channels arrive; the two presenter calls
        // that follow deliver their results through showPayType and showAd.
        mAdatper.setSelector(0);
        mPresenter.getPayType();
        mPresenter.getAd();

    }

    @Override
    public void showAd(final AdBanner data) {
        ImageLoaderHelper.loadImage(mActivity, data.pic, ivAdImage);
        ivAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FinestWebView.Builder(mActivity)
                        .showIconMenu(false)
                        .show(data.link);
            }
        });
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on to UMShareAPI so the share SDK receives the results of
        // screens it launched.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void paySuccess() {
        mPresenter.checkOrder(mOrderInfo);
    }


    /**
     * Handles both the back icon and the pay button. Channel types 2 and 3 go through the static
     * PayPresenter.pay with "alipay" or "wx" and report back through payCallBack. Type 4, the
     * wallet, uses the instance pay with "2", and every other type, meaning the server-supplied
     * channels, uses it with "1".
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_pay://支付
                // The countdown disables this button when it finishes, so an expired order shows a
                // toast instead of paying.
                if (mBtnOrderPay.isEnabled()) {
                    PayType selector = mAdatper.getSelector();
                    if (selector.getType() == 2) {//支付宝
                        PayPresenter.pay(mActivity, "" + orderId, "alipay", payCallBack);
                    } else if (selector.getType() == 3) {//微信支付
                        PayPresenter.pay(mActivity, "" + orderId, "wx", payCallBack);
                    } else if (selector.getType() == 4) {//我的钱包
                        mPresenter.pay(orderId + "", selector, "2", mOrderInfo);

                    } else {
                        mPresenter.pay(orderId + "", selector, "1", mOrderInfo);

                    }
                } else {
                    Toast.makeText(mActivity, "订单支付已超时!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_back:
                showBackDialog();
                break;
        }
    }

    /**
     * Confirm dialog used by both the back icon and the hardware back key. The positive button
     * closes the screen without paying; the negative one only dismisses the dialog.
     */
    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AppDialogTheme);
        builder.setCancelable(true);
        builder.setTitle("提示");
        builder.setMessage("确定要退出支付吗？");
        builder.setPositiveButton("暂不支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Maps a channel result string to a toast. Only "success" goes on to checkOrder, and any
     * string not listed shows nothing.
     */
    public void showMsg(String result, String resultStatus, String memo) {
        if (result.equals("success")) {
            showMessage("支付成功!");
            mPresenter.checkOrder(mOrderInfo);

        } else if (result.equals("fail")) {
            showMessage("支付失败!");

        } else if (result.equals("cancel")) {
            showMessage("支付取消!");
        } else if (result.equals("invalid")) {
            showMessage("invalid !");
        }
    }

    /**
     * Callback handed to the static pay calls; a success is routed into paySuccess.
     */
    public PayPresenter.PayCallBack payCallBack = new PayPresenter.PayCallBack() {
        @Override
        public void success() {
            paySuccess();
        }
    };

    @Override
    public void showLoading() {
        // Creates the loading dialog on the first call and reuses it on later calls.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = UIUtils.showLoading(mActivity);
            mDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void startOrderDetail(OrderInfo orderInfo) {
        // Either branch finishes this screen, so going back does not return to the order that was
        // just paid. The order is passed on in both branches, and the terminal only in the first.
        if (terminalModel != null) {
            Intent intent = new Intent(this, PayFinishActivity.class);
            intent.putExtra("extra_orderinfo", orderInfo);
            intent.putExtra("extra_value", terminalModel);
            startActivity(intent);
            finish();
        } else {
            //put orderDetailActivity
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("extra_orderinfo", orderInfo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showPayType(List<PayType> payTypes) {
        // Every server channel is kept, and canPay is true when balance plus overdraft covers the
        // price; a balance of 3 with an overdraft of 5 covers a price of 7.5. Inserting at index 0
        // puts these channels above the three default rows.
        List<PayType> payableTypes = new ArrayList<>();
        for (int i = 0; i < payTypes.size(); i++) {
            PayType payType = payTypes.get(i);
            if ((payType.getBalance() + payType.getOverdraft()) >= payPrice) {
                payType.setCanPay(true);
            } else {
                payType.setCanPay(false);
            }
            payableTypes.add(payType);
        }
        mAdatper.addData(0, payableTypes);
    }

    /**
     * Builds the three local channels. The wallet balance comes from the cached "remember_money"
     * string, which defaults to "0"; Double.valueOf throws NumberFormatException if a non-numeric
     * value was stored.
     */
    public static List<PayType> getDefaultPayType() {
        List<PayType> list = new ArrayList<>();
        list.add(new PayType(2, R.drawable.icon_alipay, "支付宝支付", true));
        list.add(new PayType(3, R.drawable.icon_weixin, "微信支付", true));
        PayType payType = new PayType(4, R.drawable.wallet_xxh, "我的钱包", true);
        String s = Remember.getString("remember_money", "0");
        payType.setBalance(Double.valueOf(s));
        list.add(payType);
        return list;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event so that leaving always goes through the confirm
        // dialog; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
