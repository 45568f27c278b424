/*
 * Shows refund progress for the order passed in the intent under "extra_orderinfo". It first fills
 * the order id, price and reason and colors three progress dots from the order's status. It then
 * requests the refund steps for that order and overwrites the same TextViews with each step's data
 * on the main thread. No presenter is used: the request is made directly in init and its
 * subscription is not stored, so nothing cancels it when the screen closes.
 */
package com.evvotec.yunprint.ui.order.refund;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.RefundStep;
import com.evvotec.yunprint.utils.DataUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退款进度
 */

public class RefundStepActivity extends BaseActivity {

    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;
    @BindView(R.id.tvOrderIdNum)
    TextView tvOrderIdNum;
    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;
    @BindView(R.id.vPoint0)
    View vPoint0;
    @BindView(R.id.vPoint1)
    View vPoint1;
    @BindView(R.id.vPoint2)
    View vPoint2;
    @BindView(R.id.tvText0)
    TextView tvText0;
    @BindView(R.id.tvTextTime)
    TextView tvTextTime;
    @BindView(R.id.tvRefundSuccessTime)
    TextView tvRefundSuccessTime; //退款成功 退款失败时间
    @BindView(R.id.tvRefundProcessingTime)
    TextView tvRefundProcessingTime; //退款处理时间
    @BindView(R.id.tvRefundSuccessTitle)
    TextView tvRefundSuccessTitle; //退款成功 退款失败
    @BindView(R.id.tvRefundSuccess)
    TextView tvRefundSuccess; //退款成功 退款失败描述
    @BindView(R.id.tvRefundProcessingTitle)
    TextView tvRefundProcessingTitle; //退款处理title


    /**
     * Read from the intent in init; if the extra is missing it is null and init throws at the
     * first getId call.
     */
    OrderInfo orderInfo;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refund_step;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        mTvViewTitle.setText("退款进度");
        tvOrderIdNum.setText(orderInfo.getId()+"");
        tvOrderMoney.setText("¥"+orderInfo.getRealPrice());
        // Status 5 makes the first two dots dark, the third lighter, and the processing title
        // grey; 6 and 7 make all three dots dark; any other status leaves the layout's default
        // look.
        if (orderInfo.getStatus() == 5){  //处理中
            vPoint0.setBackgroundResource(R.drawable.circle_balck);
            vPoint1.setBackgroundResource(R.drawable.circle_balck);
            vPoint2.setBackgroundResource(R.drawable.circle_balck_b7);
            tvRefundProcessingTitle.setTextColor(getResources().getColor(R.color.grey_hex_78));
        }else if (orderInfo.getStatus() == 7 || orderInfo.getStatus() == 6){ // 退款成功 退款失败
            vPoint0.setBackgroundResource(R.drawable.circle_balck);
            vPoint1.setBackgroundResource(R.drawable.circle_balck);
            vPoint2.setBackgroundResource(R.drawable.circle_balck);
        }
        tvText0.setText("退款原因:" + orderInfo.getRefund_reason());
        tvTextTime.setText(orderInfo.getRefundAt());
        // Default result text built from the real price, for example 12.5 gives "12.5元将退至您的钱包"; a
        // step with status 3 later replaces it with the audit reason.
        tvRefundSuccess.setText(orderInfo.getRealPrice()+"元将退至您的钱包");
        String url = "https://api.refund-service.example/order/refund/"+orderInfo.getId()+"/proc?token="+DataUtils.getToken();
        ApiClient.getRetrofitInstance().refundStepReason(orderInfo.getId(),DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<RefundStep>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<RefundStep>> model) {

                        // Steps are handled in list order, and later steps overwrite what earlier
                        // ones wrote to the same views; for example a status 2 step after a status
                        // 3 step replaces tvRefundSuccessTime with its own auditAt. An empty list
                        // leaves the texts from init unchanged.
                        for (int i=0; i<model.getData().size(); i++){
                            // Status 3 switches the result block to the failure title and puts the
                            // audit reason in place of the refund-amount text.
                            if (model.getData().get(i).status == 3){
                                tvRefundSuccessTitle.setText("退款失败");
                                tvRefundSuccess.setText("退款原因: "+model.getData().get(i).audit_reason);
                                tvRefundSuccessTime.setText(model.getData().get(i).auditAt);
                            }else if (model.getData().get(i).status == 2){
                                tvText0.setText("退款原因: "+model.getData().get(i).refund_reason);
                                tvTextTime.setText(model.getData().get(i).refundAt);
                                tvRefundProcessingTime.setText(model.getData().get(i).refundAt);
                                tvRefundSuccessTime.setText(model.getData().get(i).auditAt);
                            }else if (model.getData().get(i).status == 0){
                                tvText0.setText("退款原因: "+model.getData().get(i).refund_reason);
                                tvRefundProcessingTime.setText(model.getData().get(i).refundAt);
                            }else if (model.getData().get(i).status == 1){
                                tvRefundProcessingTime.setText(model.getData().get(i).refundAt);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon closes the screen.
        finish();
    }
}
