/*
 * Runs the refund application screen for one order. The screen shows the OrderInfo passed in the
 * intent, takes a reason from the list delivered through addDatas, a free-text description and up
 * to a few photos from the camera or gallery. Each photo goes through ImageThumTask and becomes a
 * tile in llImageLayout whose tags carry the thumbnail path. On submit, each tile's path is
 * uploaded with a fresh Qiniu token and the returned URLs join the form as imgurl fields before
 * the form is posted. A successful reply opens one of two dialogs, chosen by price, and closing it
 * finishes the screen with RESULT_OK.
 */
package com.evvotec.yunprint.ui.order.refund;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.helper.ImageLoaderHelper;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.FileTokenInfo;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.RefundInfoModel;
import com.evvotec.yunprint.ui.receivefile.GetRealPath;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.FileUtils;
import com.evvotec.yunprint.utils.ImageThumTask;
import com.google.gson.JsonElement;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.FormBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RefundActivity extends BaseActivity<RefundPresenter> implements IRefundView {

    @BindView(R.id.tvOrderIdNum)
    TextView tvOrderIdNum;

    @BindView(R.id.tvOrderMoney)
    TextView tvOrderMoney;

    @BindView(R.id.tvRefundText)
    TextView tvRefundText;

    @BindView(R.id.edtRefundDesc)
    EditText edtRefundDesc;

    @BindView(R.id.ivBackTypeDefault)
    ImageView ivBackTypeDefault;

    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;

    @BindView(R.id.tv_right_aciton)
    TextView mTvRightAciton;

    @BindView(R.id.llImageLayout)
    LinearLayout llImageLayout;

    /**
     * Read from the launching intent in init and used by every request built in submitRefund.
     */
    OrderInfo orderInfo;

    /**
     * Reason rows shown by showDialogSelector; the field stays null until addDatas has run.
     */
    List<RefundInfoModel> refundInfoModels;

    /**
     * Title of the chosen reason; submitRefund refuses to send while this is empty.
     */
    String refundText;

    @Override
    protected void initPresenter() {
        this.mPresenter = new RefundPresenter(this, this);
    }

    /**
     * The OrderInfo extra is required, because the header lines below read orderInfo directly. The
     * reason list is requested last, after the views are filled.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        if (getIntent().hasExtra("extra_orderinfo")) {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        }

        mTvViewTitle.setText("申请退款");
        mTvRightAciton.setText("提交");
        // The title-bar submit is hidden, so ivSubmit is the visible trigger, although both ids
        // reach submitRefund.
        mTvRightAciton.setVisibility(View.GONE);
        tvOrderIdNum.setText(orderInfo.getId() + "");
        tvOrderMoney.setText("¥" + orderInfo.getRealPrice());
        ivBackTypeDefault.setImageResource(R.drawable.ic_selected);
        // The reply is expected back through addDatas, which fills refundInfoModels before the
        // reason dialog can list anything.
        mPresenter.getRefundDialogMessages();
    }

    @OnClick({R.id.llAddImage, R.id.iv_back, R.id.llRefundType, R.id.tv_right_aciton, R.id.ivSubmit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.llRefundType:
                showDialogSelector();
                break;

            case R.id.tv_right_aciton:
            case R.id.ivSubmit: {
                submitRefund();
                break;
            }
            case R.id.llAddImage: {
                showSelectPicDialog();
                break;
            }
        }
    }

    /**
     * Shared between submitRefund and its upload callback so that image URLs can be appended after
     * the uploads finish; each submit replaces it with a new builder.
     */
    FormBody.Builder builder;

    /**
     * 执行退款申请
     */
    private void submitRefund() {

        // The refund reason is mandatory; the description and the photos are optional.
        if (TextUtils.isEmpty(refundText)) {
            showMessage("请先选择退款原因");
            return;
        }

        final List<String> uploadImagePaths = new ArrayList<>();
        final List<String> uploadImages = new ArrayList<>();
        // Only photo tiles contain an ivDel view, so the row's other child is skipped. Each ivDel
        // tag holds the thumbnail file path set in addImage.
        for (int i = 0; i < llImageLayout.getChildCount(); i++) {
            View findViewById = llImageLayout.getChildAt(i).findViewById(R.id.ivDel);
            if (findViewById != null) {
                uploadImagePaths.add(findViewById.getTag().toString());
            }
        }
        // The reason is sent as the label text, which showDialogSelector set equal to refundText.
        // An empty description is replaced by a fixed placeholder sentence instead of being sent
        // blank.
        builder = new FormBody.Builder().add("orderId", orderInfo.getId() + "")
                .add("reason", TextUtils.isEmpty(refundText) ? "其他原因" : tvRefundText.getText().toString())
                .add("description", TextUtils.isEmpty(edtRefundDesc.getText())
                        ? "用户什么也没写" : edtRefundDesc.getText().toString());

        // With no photos, the form is posted at once and no Qiniu upload takes place.
        if (uploadImagePaths.size() == 0) {
            final FormBody formBody = builder.build();
            // The order id appears in the path and the session token as a query parameter, e.g.
            // order 42 gives .../order/refund/42/apply?token=....
            final String api = "https://api.cloudprint.example/order/refund/" + orderInfo.getId() + "/apply?token=" + DataUtils.getToken();
            ApiClient.getRetrofitInstance().
                    refundApply(api, formBody).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                        @Override
                        public void onSuccess(CommonModel<JsonElement> model) {
                            KLog.e(model.toString());
                            if (DataUtils.isSuccess(mActivity, model.getCode())) {
                                // The price picks the dialog: a price above 4 shows the
                                // "submitted, awaiting review" dialog, and 4 or less shows the
                                // "refund completed" dialog. For example, 5 leads to
                                // showMessageDialog and 3.5 to showOkDialog.
                                if (orderInfo.getRealPrice() > 4) {
                                    showMessageDialog();
                                } else {
                                    showOkDialog();
                                }
                            } else {
                                // A failed business code leaves the screen open with the server's
                                // message, so the user can submit again.
                                showMessage(model.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // flatMap subscribes to every upload observable together, so the URLs arrive in the
            // order the uploads finish, not in tile order.
            Observable.from(uploadImagePaths).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(String s) {
                            return cteateUploadPicObservable(s);
                        }
                    })
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            KLog.e(s);
                            return s;
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            uploadImages.add(s);
                            // The form is built and posted once the URL count equals the path
                            // count; a failed upload ends the stream with a message.
                            if (uploadImages.size() == uploadImagePaths.size()) {
                                for (int i = 0; i < uploadImages.size(); i++) {
                                    // Each URL is added under the same key, imgurl, so the server
                                    // gets a repeated field, e.g. three photos give three imgurl
                                    // entries.
                                    builder.add("imgurl", uploadImages.get(i));
                                }
                                final FormBody formBody = builder.build();
                                final String api = "https://api.cloudprint.example/order/refund/" + orderInfo.getId() + "/apply?token=" + DataUtils.getToken();
                                ApiClient.getRetrofitInstance().
                                        refundApply(api, formBody)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                                            @Override
                                            public void onSuccess(CommonModel<JsonElement> model) {
                                                KLog.e(model.toString());
                                                if (DataUtils.isSuccess(mActivity, model.getCode())) {
                                                    if (orderInfo.getRealPrice() > 4) {
                                                        showMessageDialog();
                                                    } else {
                                                        showOkDialog();
                                                    }
                                                } else {
                                                    showMessage(model.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any failed upload ends the whole stream, and nothing is posted for
                            // this attempt.
                            showMessage("图片上传失败");
                        }
                    });
        }
    }

    /**
     * Both result dialogs close only through tvClose, which sets RESULT_OK and finishes the
     * screen. Dismissing a dialog any other way leaves the screen open.
     */
    private void showOkDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog11, null);
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(dialogView);
        dialog.show();
        TextView tvMessageInfo = dialogView.findViewById(R.id.tvMessageInfo);
        TextView tvClose = dialogView.findViewById(R.id.tvClose);
        tvMessageInfo.setText("已成功退款至墨点钱包");
        tvClose.setText("确定");
        dialogView.findViewById(R.id.tvClose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
    }

    /**
     * Shows a two-line notice that the request awaits review, used when the order price is above
     * 4.
     */
    private void showMessageDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog1, null);
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(dialogView);
        dialog.show();
        TextView tvMessageInfo = dialogView.findViewById(R.id.tvMessageInfo);
        TextView tvClose = dialogView.findViewById(R.id.tvClose);
        tvMessageInfo.setText("您的退款订单已提交申请,\r\n审核通过后会直接退款至墨点钱包!");
        tvClose.setText("我知道了");
        dialogView.findViewById(R.id.tvClose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
    }

    /**
     * The upload only starts when flatMap subscribes. uploadPic then drives the given subscriber
     * with one URL or one error.
     */
    private Observable<String> cteateUploadPicObservable(final String imagePath) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                uploadPic(imagePath, subscriber);
            }
        });
    }

    /**
     * Tiles are inserted at index 0, so the last child stays the row's original end child. When
     * four children are already present, that child is hidden before the new tile is added, e.g.
     * three photos plus it means the fourth photo hides it.
     */
    public void addImage(final String imagePath) {

        if (llImageLayout.getChildCount() == 4) {
            llImageLayout.getChildAt(llImageLayout.getChildCount() - 1).setVisibility(View.GONE);
        }
        // The thumbnail callbacks switch to the UI thread before touching llImageLayout.
        new ImageThumTask(new ImageThumTask.ImageCallback() {
            @Override
            public void onSuccess(final String outPath) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_add_refund_pic, null);
                        view.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.image_layout_w), getResources().getDimensionPixelSize(R.dimen.image_layout_h)));
                        ImageView ivImage = view.findViewById(R.id.ivImage);
                        // Delete finds the tile by the shared path tag, removes it, deletes the
                        // thumbnail file, and shows the end child again once four or fewer
                        // children remain.
                        view.findViewById(R.id.ivDel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llImageLayout.removeView(llImageLayout.findViewWithTag(v.getTag()));
                                FileUtil.deleteFile(v.getTag().toString());
                                if (llImageLayout.getChildCount() <= 4) {
                                    llImageLayout.getChildAt(llImageLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // The same path is stored on ivDel, where submitRefund reads it, and on
                        // the tile root, so that findViewWithTag can locate the tile to remove.
                        view.findViewById(R.id.ivDel).setTag(outPath);
                        view.setTag(outPath);
                        ImageLoaderHelper.loadImage(mActivity, new File(outPath), ivImage);
                        llImageLayout.addView(view, 0);
                    }
                });
            }

            // A failed thumbnail adds no tile; the last child comes back if it was hidden.
            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llImageLayout.getChildAt(llImageLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                    }
                });
            }
        }).execute(imagePath);
    }

    /**
     * Opens a bottom-aligned, full-width dialog listing the reasons. A new adapter is built on
     * each opening, so any earlier highlight is not kept.
     */
    private void showDialogSelector() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_list_layout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.ivDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        final StringsAdapter stringsAdapter = new StringsAdapter(R.layout.item_text_layout, refundInfoModels);
        recyclerView.setAdapter(stringsAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                stringsAdapter.setSelector(position);
                // Choosing a row stores its title as refundText, which is the value submitRefund
                // requires, shows it in the label and closes the dialog.
                refundText = stringsAdapter.getData().get(position).title;
                tvRefundText.setText(refundText);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Lists reason rows and highlights the row at selectorPos in a different text colour.
     */
    private class StringsAdapter extends BaseQuickAdapter<RefundInfoModel, BaseViewHolder> {

        public StringsAdapter(int layoutResId, @Nullable List<RefundInfoModel> data) {
            super(layoutResId, data);
        }

        /**
         * -1 means no row is highlighted.
         */
        private int selectorPos = -1;

        @Override
        protected void convert(BaseViewHolder helper, RefundInfoModel item) {

            // An empty title falls back to "item " plus the row position, e.g. row 2 shows "item
            // 2".
            helper
                    .setText(R.id.tvTitle, TextUtils.isEmpty(item.title) ? "item " + helper.getAdapterPosition() : item.title)
                    .setTextColor(R.id.tvTitle, getResources().getColor(selectorPos == helper.getAdapterPosition() ? R.color.grey_1000 : R.color.grey_hex_32));
        }

        public void setSelector(int pos) {
            selectorPos = pos;
            // Redraws all rows so that the old highlight is cleared and the new one is painted.
            notifyDataSetChanged();
        }
    }

    /**
     * Request code for the gallery chooser started by pickFromGallery.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;

    @Override
    public void addDatas(List<RefundInfoModel> refundInfoModels) {
        this.refundInfoModels = refundInfoModels;
    }


    /**
     * Holds the last rationale dialog so that onStop can close it.
     */
    private AlertDialog mAlertDialog;
    private static final int OPEN_CAMERA_CODE = 10; // 切换到相机
    private static final int OPEN_GALLERY_CODE = 11; // 切换到相册
    private static final int CROP_PHOTO_CODE = 12; // 切割照片
    // Known from the start, so a screen made again while the camera is in front still finds the
    // photo.
    private File tempFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "temp_avatar_pic" + ".jpg");

    /**
     * showSelectPicDialog选择对话框
     */
    public void showSelectPicDialog() {

        // The camera writes into this file through EXTRA_OUTPUT, and each capture reuses the same
        // name, so a new photo overwrites the previous one.
        tempFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "temp_avatar_pic" + ".jpg");
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_action_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(openCameraIntent, OPEN_CAMERA_CODE);
            }
        });
        window.findViewById(R.id.btn_from_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // RESULT_FIRST_USER returns before super.onActivityResult, so no other handler sees that
        // result.
        if (resultCode == RESULT_FIRST_USER) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PICTURE:
                    // The chooser returns a content Uri; GetRealPath turns it into a file path,
                    // because addImage and ImageThumTask work with paths.
                    final Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        KLog.e(selectedUri.toString());
                        GetRealPath getRealPath = new GetRealPath();
                        String photoPathFromContentUri = getRealPath.getPhotoPathFromContentUri(mActivity, selectedUri);
                        KLog.e(photoPathFromContentUri);
                        addImage(photoPathFromContentUri);
                    } else {
                        Toast.makeText(mActivity,
                                R.string.toast_cannot_retrieve_selected_image,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The camera returns no data here; the photo is read from tempFile, where the
                // capture intent was told to write it.
                case OPEN_CAMERA_CODE:
                    KLog.e(tempFile.getAbsoluteFile().getAbsolutePath());
                    addImage(tempFile.getAbsoluteFile().getAbsolutePath());
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    /**
     * Launch an intent to pick a picture from the gallery.
     */
    private void pickFromGallery() {

        // READ_EXTERNAL_STORAGE is only checked at runtime from API 16; below that, the chooser
        // opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Pick an image from storage
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The result comes back to onActivityResult under REQUEST_SELECT_PICTURE.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)),
                    REQUEST_SELECT_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // When the permission is granted, pickFromGallery runs again and now opens the
                // chooser. A denial, or an empty result from a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Requests the given permission.
     * If a rationale should be shown, a dialog will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // If a rationale should be shown, a dialog asks first, and only its OK button fires the
        // system request. Cancel has no listener and just closes the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{permission},
                                    requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * This method shows dialog with given title, message and buttons.
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener positiveButtonListener, String positiveButtonText,
                                   DialogInterface.OnClickListener negativeButtonListener, String negativeButtonText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        builder.setNegativeButton(negativeButtonText, negativeButtonListener);

        // show() both displays the dialog and returns it, and the reference is kept for onStop.
        mAlertDialog = builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a rationale dialog still showing when the screen stops.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * First fetches a public upload token, then hands the file, its storage key and the token info
     * to the four-argument uploadPic.
     */
    public void uploadPic(final String filePath, final Subscriber subscriber) {

        KLog.e(filePath);
        final File file = new File(filePath);
        // The key is a random UUID plus the extension that FileUtils reports, so uploading the
        // same file twice gives two different keys.
        final String fileName = UUID.randomUUID() + "." + FileUtils.getFileExtension(file);
        ApiClient.getRetrofitInstance().
                filePublicToken(DataUtils.getToken()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new HttpObserver<FileTokenModel>() {
                    @Override
                    public void onSuccess(FileTokenModel model) {
                        uploadPic(file, fileName, model.getData(), subscriber);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Uploads one file with the Qiniu UploadManager. The URL reaches the subscriber through the
     * progress callback, a failure through the completion handler. No extra params or MIME type
     * are set, the CRC check is off and there is no cancellation signal.
     */
    public void uploadPic(final File filePath, final String fileName, final FileTokenInfo fileTokenInfo, final Subscriber subscriber) {

        UploadManager uploadManager = ApiClient.uploadManager();
        uploadManager.put(filePath, fileName, fileTokenInfo.getToken(), new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                KLog.e("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                // Only failures are reported here; the success value reaches the subscriber
                // through the progress handler.
                if (!info.isOK()) {
                    subscriber.onError(new Exception(info.error));
                }
            }
        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        KLog.i("qiniu", key + ": " + percent);
                        // The subscriber gets its value only here, once percent is exactly 1.0,
                        // which Qiniu reports after the upload succeeded.
                        // The URL is the domain and the key joined with no separator added, e.g.
                        // domain "d/" and key "k.jpg" give "d/k.jpg".
                        if (percent == 1.0) {
                            subscriber.onNext(fileTokenInfo.getDomain() + key);
                            subscriber.onCompleted();
                        }
                    }
                }, null));
    }


    /**
     * Layout inflated by BaseActivity for this screen; it must contain every view bound above.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refund;
    }

}
