/*
 * Builds a photo print order from local image paths passed in the Intent. The price shown is the
 * configured price per image times the image count times the copy count. Pressing create uploads
 * the images one at a time with a public token and collects the returned URLs. When every image is
 * uploaded it fills an OrderInfo and asks the presenter to create the order; the startPay or
 * finishView callbacks then move on to payment or order details. The price settings are refreshed
 * from the server when the screen starts, and the account balance whenever the screen resumes.
 */
package com.evvotec.yunprint.ui.order.picture;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderResponse;
import com.evvotec.yunprint.ui.home.HomePresenter;
import com.evvotec.yunprint.ui.order.create.CreateOrderActivity;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.ShapedImageView;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import butterknife.BindView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatePicOrderActivity extends BaseActivity<PicOrderPresenter> implements
        ICreatePicOrderView {


    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;

    @BindView(R.id.tv_file_title)
    TextView mTvFileTitle;
    @BindView(R.id.tv_file_print_sub)
    TextView mTvFilePrintSub;
    @BindView(R.id.tv_file_print_num)
    TextView mTvPrintNum;


    @BindView(R.id.iv_review)
    ShapedImageView mIvReview;

    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;

    @BindView(R.id.tv_print_price)
    TextView mTvPrintPrice;

    @BindView(R.id.tv_amount)
    TextView tvAmount;


    private String fileName;
    /**
     * Copies per image. It never goes below 1.
     */
    private int amount = 1;
    /**
     * Number of selected images, taken from the Intent list.
     */
    private int printNum = 0;
    private int totalNum = 0;
    /**
     * Per-image price. It stays at 100 until a cached or refreshed config price replaces it in
     * setFileNum.
     */
    float priceSingle = 100f;
    ArrayList<String> imagePaths;
    int type;

    /**
     * Refers to the same list as imagePaths once create is pressed. uploadNum indexes into it.
     */
    ArrayList<String> uploadTasks;

    ArrayList<String> imageUrls;
    private int uploadNum = 0;
    /**
     * The token from the first startUpload, reused for each later image in the chain.
     */
    FileTokenModel fileTokenModel;
    String titleStr;
    Dialog mDialog;
    OrderInfo mOrderInfo;

    @BindView(R.id.tv_print_num)
    TextView mTvPrintNumS;

    @Override
    protected void initPresenter() {
        // type must be set here because init() and setFileNum() read it: PRINT_PICTURE when no
        // "extra_str" title was passed, otherwise 4.
        titleStr = getIntent().getStringExtra("extra_str");
        if (TextUtils.isEmpty(titleStr)) {
            type = GlobalConfig.PRINT_PICTURE;
        } else {
            type = 4;
        }
        mPresenter = new PicOrderPresenter(this, this);

        // The config request runs alongside screen setup. On success it caches the print prices
        // and calls setFileNum again, so the totals use the new values. On failure the screen
        // closes.
        HomePresenter.updateConfig(new HttpObserver<CommonModel<AppConfig>>() {
            @Override
            public void onSuccess(CommonModel<AppConfig> appConfigCommonModel) {
                KLog.e("AppConfig  " + appConfigCommonModel.toString());
                if (DataUtils.isSuccess(BaseApp.getInstance(), appConfigCommonModel.getCode())) {
                    Remember.putObject("APP_CONFIG", appConfigCommonModel.getData());
                    Remember.putFloat("APP_CONFIG_PRICE",
                            (float) appConfigCommonModel.getData().getPrint().getPricePerPage());
                    Remember.putFloat("APP_CONFIG_DOUBLE_PRICE",
                            (float) appConfigCommonModel.getData().getPrint().getPricePerDoublePage());
                    Remember.putFloat("APP_CONFIG_PRICE_PIC",
                            (float) appConfigCommonModel.getData().getPrint().getPriceOfPic());
                    Remember.putFloat("APP_CONFIG_PRICE_C_PIC",
                            (float) appConfigCommonModel.getData().getPrint().getPriceOfCertificate());
                    setFileNum();
                } else {
                    Toast.makeText(mActivity, appConfigCommonModel.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void init(Bundle savedInstanceState) {
        mTvViewTitle.setText(type == GlobalConfig.PRINT_PICTURE ? getString(R.string.print_create_setting) : titleStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        imagePaths = getIntent().getStringArrayListExtra("print_pics");
        // Without images there is nothing to price or preview, so the screen closes before any
        // view is filled.
        if (imagePaths == null || imagePaths.size() == 0) {
            finish();
            return;
        }
        // The name is "图片", three random UUID characters, a dash, the date as yyyy/MM/dd, then
        // ".jpg". It becomes the order's file name and the key for the saved record.
        fileName = "图片" + UUID.randomUUID().toString().substring(0, 3)
                + "-" + sdf.format(new Date(System.currentTimeMillis())) + ".jpg";
        printNum = imagePaths.size();


        mTvPrintNumS.setText(printNum + "");
        mTvPrintNum.setText(printNum + "张");

        setFileNum();

        mTvFileTitle.setText(fileName);
        for (String s : imagePaths) {
            KLog.e("需要打印的照片路径" + s);
        }
        // Only the first image is previewed. Both caches are skipped, so the file is decoded as it
        // is on disk now.
        Glide.with(mActivity).load(new File(imagePaths.get(0)))
                .placeholder(R.drawable.ic_picture)
                .error(R.drawable.ic_picture)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvReview);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_create_pic_order;
    }

    /**
     * Stamps createAt with the current time in milliseconds and passes both the order and the
     * server response to the pay screen. This screen then finishes, so Back does not return to it.
     */
    @Override
    public void startPay(OrderInfo orderInfo, OrderResponse orderResponse) {
        dismissLoading();
        Intent intent = new Intent(mActivity, PayActivity.class);
        orderInfo.setCreateAt("" + System.currentTimeMillis());
        intent.putExtra("extra_orderinfo", orderInfo);
        intent.putExtra("EXTRA_ORDERRESPONSE", orderResponse);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void showLoading() {
        // Reuses one dialog instead of creating a new one on each call.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = UIUtils.showLoading(mActivity, false);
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
    public void finishView(OrderInfo orderInfo) {
        dismissLoading();
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("extra_orderinfo", orderInfo);
        startActivity(intent);
        finish();
    }


    /**
     * Runs only after every upload has succeeded, so imageUrls holds one URL per image. Page range
     * and paper and print types are fixed at 1. DataUtils.getUserInfo() must not be null here.
     */
    public void createOrder() {
        KLog.e("开始创建订单");
        mOrderInfo = new OrderInfo();
        mOrderInfo.setUserId(DataUtils.getUserInfo().getId());
        mOrderInfo.setSignature(UUID.randomUUID().toString());
        mOrderInfo.setColor("colorful");
        mOrderInfo.setStartPage(1);
        mOrderInfo.setEndPage(1);
        mOrderInfo.setNum(amount);
        mOrderInfo.setTotalSize(imageUrls.size());
        mOrderInfo.setFileName(fileName);
        mOrderInfo.setType(type);
        mOrderInfo.setPaperType(1);
        mOrderInfo.setPrintType(1);
        mOrderInfo.setImgUrl(imageUrls);
        // For type 4 the first uploaded URL also becomes the order's data URL.
        if (type == 4) {
            mOrderInfo.setDataUrl(imageUrls.get(0));
        }
        mPresenter.createOrder(mOrderInfo);
    }

    /**
     * Drives the upload chain. Each success appends a URL and either creates the order or moves to
     * the next index. For example, with 3 images, uploads at indexes 0, 1 and 2 succeed, the size
     * reaches 3, and createOrder runs. One failure stops the chain.
     */
    @Override
    public void imageUpload(boolean isSuccess, String fileUrl) {
        if (isSuccess) {
            imageUrls.add(fileUrl);
            if (imageUrls.size() == imagePaths.size()) {
                createOrder();
            } else {
                uploadNum++;
                startUpload(fileTokenModel);
            }
        } else {
            dismissLoading();
            Toast.makeText(mActivity, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A file missing on disk stops the chain with loading dismissed, and no order is created.
     */
    @Override
    public void startUpload(FileTokenModel data) {
        fileTokenModel = data;
        File file = new File(uploadTasks.get(uploadNum));
        if (FileUtil.isFileExist(file.getAbsolutePath())) {
            mPresenter.uploadFile(file, data);
        } else {
            dismissLoading();
            Toast.makeText(mActivity, "原始图片解析错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the order as a file record. The id is the MD5 of the file name, the path is the JSON
     * list of local image paths, and the size is the image count rather than a byte length.
     */
    @Override
    public void savePicsToDb(OrderInfo orderInfo) {
        FileModel fileModel = new FileModel();
        fileModel.setObjectId(DataUtils.getMd5(orderInfo.getFileName()));
        fileModel.setName(orderInfo.getFileName());
        Gson gson = new Gson();

        fileModel.setPath(gson.toJson(imagePaths));
        fileModel.setSize(imagePaths.size());

        fileModel.setSuffix("jpg");
        fileModel.setLastModified(System.currentTimeMillis());
        fileModel.setOpened(true);
        fileModel.setOpenAt(System.currentTimeMillis());
        fileModel.setJson(gson.toJson(orderInfo));
        DbHelper.getInstance().saveFileModel(fileModel);
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnDecrease:
                // Keeps amount at least 1, then reprices the order.
                if (amount > 1) {
                    amount--;
                    tvAmount.setText(amount + "");
                }
                setFileNum();
                break;
            case R.id.btnIncrease:
                // Rejects any increase that would push the total past 20 prints. For example, with
                // 6 images, amount 3 gives 18 and is allowed, while 4 would give 24, so amount
                // returns to 3 after the message.
                amount++;
                if (printNum * amount > 20) {
                    showSMessage(R.drawable.prompt_xxh, "每次最多打印20张");
                    amount--;
                }
                tvAmount.setText(amount + "");
                setFileNum();
                break;

            case R.id.tv_catete_order:
                // Resets the URL list and the upload index before requesting a token, so pressing
                // create again after a failure starts from the first image.
                showLoading();
                uploadTasks = imagePaths;
                imageUrls = new ArrayList<String>();
                uploadNum = 0;
                mPresenter.getPublicToken();
                break;

            case R.id.tv_file_yulan:
                showImageBrower();
                break;

        }
    }


    /**
     * 显示带图标的居中Toast
     */
    private void showSMessage(int drawableRes, String msg) {
        Toast toast = null;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessageInfo);
        ImageView ivMessageImage = (ImageView) view.findViewById(R.id.ivMessageImage);
        ivMessageImage.setImageResource(drawableRes);
        tvMessage.setText(msg);
        toast = new Toast(mActivity);
        WindowManager windowManager = (WindowManager) (mActivity.getSystemService(mActivity.WINDOW_SERVICE));
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The balance refresh is not tracked in a subscription list. A success code stores the
        // value with DataUtils.setMoney, and a failure code is ignored.
        ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<String>>() {
                    @Override
                    public void onSuccess(CommonModel<String> stringCommonModel) {
                        if (DataUtils.isSuccess(mActivity, stringCommonModel.getCode())) {

                            DataUtils.setMoney(stringCommonModel.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showImageBrower() {
        Intent intent = new Intent(this, PictureBrowerActivity.class);
        intent.putExtra("print_pics", imagePaths);
        startActivity(intent);
    }

    /**
     * Types other than the two handled here keep the previous priceSingle. The total is worked in
     * whole cents to reduce float error. For example, a price of 0.5 with 2 images and amount 3
     * gives totalNum 6, num 50, and 6 * 50 / 100 = 3.0. The subtitle shows the unrounded unit
     * price.
     */
    private void setFileNum() {
        if (type == GlobalConfig.PRINT_PICTURE) {
            priceSingle = Remember.getFloat("APP_CONFIG_PRICE_PIC", 100f);
        } else if (type == 4) {
            priceSingle = Remember.getFloat("APP_CONFIG_PRICE_C_PIC", 100f);
        }
        totalNum = amount * printNum;
        mTvFilePrintSub.setText("单面" + priceSingle + "元 * " + totalNum + "张");
        float num = Math.round(priceSingle * 100f);
        String totalPrice = ((float) totalNum * num / 100f) + "";
        mTvTotalPrice.setText("总计：" + totalPrice + " 元");

        mTvPrintPrice.setText("¥" + totalPrice);

        // Passes the full total text, the price part and the app's pink color to
        // CreateOrderActivity.setColor.
        CreateOrderActivity.setColor(mTvTotalPrice, mTvTotalPrice.getText().toString(), totalPrice, ContextCompat.getColor(mActivity, R.color.color_app_main_pink));
    }

}
