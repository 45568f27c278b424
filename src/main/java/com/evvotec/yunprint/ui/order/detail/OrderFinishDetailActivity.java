/*
 * Shows a finished order, read from the same intent extra key as the open-order screen. It fills
 * the code, copies, file name, price and print code, and draws the print code as a grey QR bitmap
 * on a background task. The only actions are going back and opening feedback for this order.
 * Screen brightness is left as it is.
 */
package com.evvotec.yunprint.ui.order.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.order.status.AllOrderAdapter;
import com.socks.library.KLog;

public class OrderFinishDetailActivity extends BaseActivity<OrderDetailPresenter> implements IOrderDetailView {


    public static final String ORDERMODEL = "ordermodel";
    /**
     * Set only in init; showDetail does not assign it, so the feedback button always sends the
     * order taken from the intent.
     */
    OrderInfo orderInfo;

    RelativeLayout mRlTitleBar;
    ImageView mIvBack;
    TextView mTvViewTitle;
    TextView mTvOrderCode;
    TextView mTvOrderDes;
    TextView mTvOrderPrice;
    TextView mTvOrderCopies;
    ImageView mIvQrCode;
    TextView mTvPrintCode;

    @Override
    protected void initPresenter() {
        mPresenter = new OrderDetailPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_finish_detail;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        mTvViewTitle.setText("订单详情");
        Intent intent = getIntent();
        // A missing extra shows an error and closes the screen without calling showDetail.
        orderInfo = (OrderInfo) intent.getSerializableExtra("extra_orderinfo");
        if (orderInfo != null) {
            showDetail(orderInfo);
        } else {
            showMessage("订单号错误！");
            finish();
        }
    }

    @Override
    public void showDetail(final OrderInfo orderInfo) {
        mTvOrderCode.setText(AllOrderAdapter.getOrderCode(orderInfo));
        mTvOrderCopies.setText(orderInfo.getNum() + "份");
        // The description is the file name, with the adapter's type icon drawn to its left.
        mTvOrderDes.setText(orderInfo.getFileName());
        AllOrderAdapter.setDrawableLeft(mTvOrderDes, orderInfo);
        mTvOrderPrice.setText(AllOrderAdapter.getPrice(orderInfo));
        mTvPrintCode.setText(AllOrderAdapter.getFormatCode(orderInfo.getPrintCode()));
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The side is the same 268 dp as on the open-order screen, and the code is drawn
                // in grey #979797.
                return QRCodeEncoder.syncEncodeQRCode(orderInfo.getPrintCode(), BGAQRCodeUtil.dp2px(OrderFinishDetailActivity.this, 268), Color.parseColor("#979797"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mIvQrCode.setImageBitmap(bitmap);
                } else {
                    // A failed encode is only logged; nothing is shown to the user.
                    KLog.e("二维码生成失败");
                }
            }
        }.execute();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_feedback:
                Intent intent = new Intent(OrderFinishDetailActivity.this, FeedbackActivity.class);
                // Passes the order to the feedback screen under the same extra key that this
                // screen reads.
                intent.putExtra("extra_orderinfo", orderInfo);
                startActivity(intent);
                break;
        }
    }

}
