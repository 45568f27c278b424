/*
 * Confirms a paid order placed at a print terminal and lets the user queue it for printing there.
 * It reads the order and the terminal from the intent and fills the terminal labels. It also
 * closes the earlier order-flow screens through BaseApp, so leaving this screen does not go back
 * through them. The print button posts the order id and terminal id to the print queue endpoint
 * with RxJava. On a success code, it closes the remaining flow screens and then this screen.
 */
package com.evvotec.yunprint.ui.order.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.ui.credentials.type.PicTypeActivity;
import com.evvotec.yunprint.ui.map.PrinterTaskActivity;
import com.evvotec.yunprint.ui.order.create.CreateOrderActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayFinishActivity extends BaseActivity {
    OrderInfo orderInfo;
    TerminalModel terminalModel;
    TextView tvViewTitle;
    TextView tvMachineType1;
    TextView tvMachineCode1;
    TextView tvMachineAddress1;

    @Override
    protected void initPresenter() {
        // This hook only reads the two extras that PayActivity supplies. If "extra_value" is
        // missing, terminalModel stays null and init would throw.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        terminalModel = (TerminalModel) getIntent().getSerializableExtra("extra_value");
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText("支付成功");
        // Terminal types of 1 or less get the first label, and any higher type gets the second.
        int isInk = (terminalModel.getType() <= 1) ? 0 : 1;
        tvMachineType1.setText(isInk != 0 ? "印娃时尚版" : "印娃普通版");
        tvMachineCode1.setText("印娃编号:" + terminalModel.getNamecode());
        tvMachineAddress1.setText("印娃地址:" + terminalModel.getAddress());

        // Failures while closing earlier screens are printed and ignored, so this screen still
        // opens.
        try {
            BaseApp.getInstance().finishActivity(CreateOrderActivity.class);
            BaseApp.getInstance().finishActivity(ReaderActivity.class);
            BaseApp.getInstance().finishActivity(PicTypeActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnDoPrint:
                doPrint();
                break;
            // Closes the order and reader screens, but unlike init not PicTypeActivity, and then
            // this screen.
            case R.id.tvLast:
                try {
                    BaseApp.getInstance().finishActivity(CreateOrderActivity.class);
                    BaseApp.getInstance().finishActivity(ReaderActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    /**
     * Queues this single order on the terminal; the token is sent both in the body and in the URL
     * query.
     */
    private void doPrint() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(orderInfo.getId());
        PrinterTaskActivity.ReviewBody body = new PrinterTaskActivity.ReviewBody();
        body.token = DataUtils.getToken();
        body.tid = terminalModel.getId();
        body.orderIds = ids;
        String url = "https://api.printapp.example/order/print/queue?" + "token=" + DataUtils.getToken();
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where UI calls such as showMessage and finish are allowed.
        ApiClient.getRetrofitInstance()
                .orderPrintQueue(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                    @Override
                    public void onSuccess(CommonModel<JsonElement> myOrdersCommonModel) {
                        // Only a code that DataUtils.isSuccess accepts closes the screens;
                        // otherwise the user stays here and can tap print again.
                        if (DataUtils.isSuccess(mActivity, myOrdersCommonModel.getCode())) {
                            showMessage("打印任务已提交成功");
                            try {
                                BaseApp.getInstance().finishActivity(CreateOrderActivity.class);
                                BaseApp.getInstance().finishActivity(ReaderActivity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
