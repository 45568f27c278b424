/*
 * Shows one order's details, which arrive as a serialized intent extra, and raises screen
 * brightness while the screen is open. init reads the extra, closes the order-creation screens and
 * calls showDetail. showDetail fills the views, encodes the print code into a QR bitmap on a
 * background task and then calls setLight. setLight saves the current brightness mode and level
 * into fields, and the back button and onBackPressed later write those values back. Clicks arrive
 * through onClick, which can open the map, start a refund, or confirm and send a delete request.
 */
package com.evvotec.yunprint.ui.order.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.helper.ImageLoaderHelper;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.ui.credentials.type.PicTypeActivity;
import com.evvotec.yunprint.ui.map.MachineMapActivity;
import com.evvotec.yunprint.ui.order.create.CreateOrderActivity;
import com.evvotec.yunprint.ui.order.refund.RefundActivity;
import com.evvotec.yunprint.ui.order.status.AllOrderAdapter;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.widget.ShapedImageView;
import com.google.gson.JsonElement;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements IOrderDetailView {


    public static final String ORDERMODEL = "ordermodel";
    TextView tvKefuPhone;
    /**
     * The order being shown; init sets it and showDetail sets it again, and the refund and delete
     * click paths read it.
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
    TextView mTvOrderCreateTime;
    ShapedImageView mShapedImageView;
    TextView mOrderTitle;
    CardView mCardView;

    @Override
    protected void initPresenter() {
        mPresenter = new OrderDetailPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Cached once in init; when false, the brightness helpers change only this window and never
     * write the system settings.
     */
    boolean settingSatePermission;
    @Override
    public void init(Bundle savedInstanceState) {

        // Checked once per launch, so a grant made while this screen is open is not seen until
        // init runs again.
        settingSatePermission = getPackageManager().checkPermission(
                Manifest.permission.WRITE_SETTINGS, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        mTvViewTitle.setText("订单详情");
        Intent intent = getIntent();
        // A missing extra shows an error and finishes at once; showDetail is never reached, so
        // setLight does not run.
        orderInfo = (OrderInfo) intent.getSerializableExtra("extra_orderinfo");
        if (orderInfo != null) {
            showDetail(orderInfo);
        } else {
            showMessage("订单号错误！");
            finish();
        }
        //关闭下单流程中的页面
        try {
            BaseApp.getInstance().finishActivity(CreateOrderActivity.class);
            BaseApp.getInstance().finishActivity(ReaderActivity.class);
            BaseApp.getInstance().finishActivity(PicTypeActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDetail(final OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        // Code, description, price, title and print code are formatted by the order list adapter's
        // static helpers, so this screen shows orders the same way the list does.
        mTvOrderCode.setText(AllOrderAdapter.getOrderCode(orderInfo));
        // Copies count with the 份 suffix; for example, getNum() of 2 shows 2份.
        mTvOrderCopies.setText(orderInfo.getNum() + "份");
        mTvOrderDes.setText(AllOrderAdapter.getText(orderInfo,true));
        mTvOrderPrice.setText(AllOrderAdapter.getPrice(orderInfo));
        mOrderTitle.setText(AllOrderAdapter.getTitle(orderInfo));
        AllOrderAdapter.setDrawableLeft(mOrderTitle, orderInfo);
        mTvPrintCode.setText(AllOrderAdapter.getFormatCode(orderInfo.getPrintCode()));
        findViewById(R.id.ivDelOrder).setVisibility(View.GONE);
        //图片判断展示
        if (orderInfo.getType() == GlobalConfig.PRINT_PICTURE) {
            mShapedImageView.setVisibility(View.VISIBLE);
            // Only the first image is previewed, with resize parameters (width 400, height 400,
            // quality 20) appended to its URL.
            String uri1 = orderInfo.getImgUrl().get(0);//第一张图片
            ImageLoaderHelper.loadImage(mActivity, uri1 + "?imageView2/2/w/400/h/400/q/20", mShapedImageView);
        } else {
            mShapedImageView.setVisibility(View.GONE);
        }
        // The QR bitmap is encoded off the main thread, and onPostExecute runs back on the main
        // thread to set it or report the failure.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The side is 268 dp converted to pixels, e.g. 804 px at a density of 3.
                return QRCodeEncoder.syncEncodeQRCode(orderInfo.getPrintCode(), BGAQRCodeUtil.dp2px(OrderDetailActivity.this, 268));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mIvQrCode.setImageBitmap(bitmap);
                } else {
                    // A null bitmap with an empty print code gets its own message, so a missing
                    // code can be told apart from an encoding failure.
                    if (TextUtils.isEmpty(orderInfo.getPrintCode())) {
                        showMessage("二维码生成失败,当前打印码为空");
                    } else {
                        showMessage("二维码生成失败");
                    }
                }
            }
        }.execute();
        tvKefuPhone.setText(DataUtils.getKefuPhone());
        // Runs after the views are filled; it saves the current brightness settings before raising
        // them, so it must run before any restore.
        setLight();
    }


    /**
     * Reached through the view binding for the back button, the nearby-machine link, the delete
     * button and the refund button.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Writes back the mode and level saved by setLight before leaving; the system back
                // key takes the same route through onBackPressed.
                setScreenBrightness(screenBrightness);
                setScreenMode(screenMode);
                finish();
                break;
            case R.id.tvNearPrintMachine:
                Intent intent = new Intent(mActivity, MachineMapActivity.class);
                startActivity(intent);
                break;
                case R.id.ivDelOrder:
                    showDelDialog(orderInfo);
                    break;

            case R.id.tvBackOrder:
                // Only getRefund() of 1 opens the refund screen, with request code 909; any other
                // value shows a notice that orders using free sheets cannot be refunded.
                if(orderInfo.getRefund()==1){
                    Intent intent1 = new Intent(mActivity, RefundActivity.class);
                    intent1.putExtra("extra_orderinfo",orderInfo);
                    startActivityForResult(intent1,909);
                }else{
                    showMessageDialog("使用免费张数的订单\r\n不支持退款");
                }
            break;

        }
    }

    /**
     * One-button notice; the close listener captures the dialog so that tapping the button
     * dismisses it.
     */
    private void showMessageDialog(String msg) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog1, null);
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(view);
        dialog.show();
        TextView tvMessageInfo = view.findViewById(R.id.tvMessageInfo);
        TextView tvClose = view.findViewById(R.id.tvClose);
        tvMessageInfo.setText(msg);
        tvClose.setText("我知道了");
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation dialog: cancel only closes it, while the delete button closes it first and then
     * sends the request.
     */
    private void showDelDialog(final OrderInfo orderInfo) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog3, null);
        Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(view);
        dialog.show();
        TextView tvMessageInfo = view.findViewById(R.id.tvMessageInfo);
        ImageView ivMessageImage = view.findViewById(R.id.ivMessageImage);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvDetermine = view.findViewById(R.id.tvDetermine);
        ivMessageImage.setImageResource(R.drawable.prompt_xxh);
        tvMessageInfo.setText("确定删除此订单");
        tvCancel.setText("取消");
        tvDetermine.setText("删除");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delOrder(orderInfo);
            }
        });
    }

    /**
     * 删除订单
     */
    private void delOrder(OrderInfo info) {
        // The order id goes in the path, and the session token from DataUtils goes in the query
        // string.
        final String url = "https://api.printshop.example/order/display/" + info.getId() + "/del?token=" + DataUtils.getToken();
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // onSuccess can touch the activity.
        ApiClient.getRetrofitInstance().delOrder(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                    @Override
                    public void onSuccess(CommonModel<JsonElement> model) {
                        // RESULT_OK tells the opening screen that the order was deleted before
                        // this one closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the saved brightness is then written back to
        // the window and, with permission, to the system settings.
        super.onBackPressed();
        setScreenBrightness(screenBrightness);
        setScreenMode(screenMode);
    }


    // 默认是0 手动模式,1 自动模式
    private int screenMode;
    /**
     * Level saved by setLight, from 0 to 255; screenMode above holds the saved mode. Whichever
     * value the settings read does not reach keeps its default of 0.
     */
    private int screenBrightness;

    private void setLight() {
        try {
            // 获取亮度模式
            screenMode = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            Log.i(TAG,  "screenMode = " + screenMode);
            // 获取屏幕的亮度
            screenBrightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Log.i(TAG,  "screenBrightness = " + screenBrightness);
            // 设置成手动模式，才能生效
            if (screenMode == 1) {
                setScreenMode(0);
            }

            // 205 of 255 gives a window brightness of about 0.80.
            setScreenBrightness(205);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置当前屏幕亮度的模式
     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 : 自动调节屏幕亮度
     * SCREEN_BRIGHTNESS_MODE_MANUAL=0: 手动调节屏幕亮度
     */
    private void setScreenMode(int paramInt) {
        // Without the WRITE_SETTINGS grant, the system mode is left unchanged.
        if(settingSatePermission){
            Settings.System.putInt(this.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);
        }
    }

    /**
     * 设置当前的屏幕亮度值，0--255，越大越亮
     */
    private void setScreenBrightness(float paramInt) {
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Maps the 0 to 255 level onto the window's 0 to 1 range, e.g. 205 / 255 ≈ 0.80; the
        // window change applies even without the permission.
        float f = paramInt / 255.0f;
        localLayoutParams.screenBrightness = f;
        localWindow.setAttributes(localLayoutParams);
        if(settingSatePermission){
            // The level is cast back to int for the system setting, dropping any fraction.
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) paramInt);
        }
    }


}
