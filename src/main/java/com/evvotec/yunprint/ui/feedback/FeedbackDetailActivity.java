/*
 * Lets the user file a feedback report for the FeedbackItem passed in the launching intent,
 * optionally choosing a document type and attaching up to four pictures. Pictures come from the
 * camera or a gallery chooser through onActivityResult, are turned into thumbnails by addImage and
 * shown as tiles in llImageLayout, where each tile's tag holds the thumbnail path. On submit,
 * submitRefund either posts straight to the system-feedback call for one fixed title, or, when
 * tiles exist, uploads each picture through uploadPic before posting the form with every returned
 * URL. uploadPic first fetches an upload token and then puts the file with the Qiniu
 * UploadManager. The builder field carries the form across those asynchronous steps.
 */
package com.evvotec.yunprint.ui.feedback;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.evvotec.yunprint.model.FeedbackItem;
import com.evvotec.yunprint.model.FileTokenInfo;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.UserInfo;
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
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能列表详情,和坏文件上传途径
 */
public class FeedbackDetailActivity extends BaseActivity {

    /**
     * Read from the "extra_value" intent extra in init; its title decides which form and which
     * server call submitRefund uses.
     */
    FeedbackItem feedbackItem;
    @BindView(R.id.tvViewTitle)
    TextView tvViewTitle;
    @BindView(R.id.tvFeedbackTitle)
    TextView tvFeedbackTitle;
    @BindView(R.id.tvRefundText)
    TextView tvRefundText;
    @BindView(R.id.tvFileType)
    TextView tvFileType;
    @BindView(R.id.llRefundType)
    LinearLayout llRefundType;
    @BindView(R.id.edtRefundDesc)
    EditText edtRefundDesc;
    @BindView(R.id.ivRefundDragDown)
    ImageView ivRefundDragDown;
    @BindView(R.id.edtContant)
    EditText edtContant;
    @BindView(R.id.tvPicSize)
    TextView tvPicSize;
    @BindView(R.id.llImageLayout)
    LinearLayout llImageLayout;
    @BindView(R.id.llAddImage)
    LinearLayout llAddImage;
    @BindView(R.id.ivSubmit)
    TextView ivSubmit;
    /**
     * Document type sent as the fileType field; starts as "word" and is replaced by the choice
     * made in the type dialog.
     */
    String refundText = "word";
    private AlertDialog mAlertDialog;
    /**
     * Request code for the gallery chooser started by pickFromGallery; onActivityResult matches it
     * to read the picked image's content URI.
     */
    private final static int REQUEST_SELECT_PICTURE = 0x01;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Camera capture request code; for it onActivityResult reads the photo from tempFile, not from
     * the returned intent.
     */
    private static final int OPEN_CAMERA_CODE = 10;
    private static final int OPEN_GALLERY_CODE = 11;
    private static final int CROP_PHOTO_CODE = 12;
    // Known from the start, so a screen made again while the camera is in front still finds the
    // photo.
    private File tempFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "temp_feedback_pic.jpg");
    /**
     * Set in submitRefund with the text fields, and given one imgUrl field per picture once every
     * picture URL has arrived, before it is built; a new builder is made on each submit.
     */
    FormBody.Builder builder;
    @BindView(R.id.edtTextLength)
    TextView edtTextLength;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Cast from the serialized extra; init and submitRefund read feedbackItem.title with no
        // null check, so the launching intent must carry this extra.
        feedbackItem = (FeedbackItem) this.getIntent().getSerializableExtra("extra_value");

        // For this one title the screen becomes a plain feature request: the description hint
        // changes and rows ll0, ll1, ll2 and the file-type row are hidden, matching the branch in
        // submitRefund that sends no file type or pictures.
        if (feedbackItem.title.equals("期望优化哪些功能")) {
            TextView textView = (TextView) this.findViewById(R.id.tvTitleTop);
            textView.setText("请描述预期优化的功能");

            edtRefundDesc.setHint("请填写10个字以上的功能描述,以便我们提供更好的帮助");
            findViewById(R.id.ll0).setVisibility(View.GONE);
            findViewById(R.id.ll1).setVisibility(View.GONE);
            findViewById(R.id.ll2).setVisibility(View.GONE);
            findViewById(R.id.llRefundType).setVisibility(View.GONE);
        }

        tvViewTitle.setText("文件上传反馈");
        tvFeedbackTitle.setText("反馈问题:" + feedbackItem.title);
        tvFileType.setText(refundText);

        edtRefundDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200, e.g. 15 characters typed gives
                // "15/200"; this listener only updates the label and does not trim the text.
                edtTextLength.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initPresenter() {

    }


    /**
     * Back, submit, add-picture and file-type taps all arrive here through Butter Knife bindings;
     * any other id falls through the switch untouched.
     */
    @OnClick({R.id.ivSubmit, R.id.llRefundType, R.id.llAddImage, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSubmit:
                submitRefund();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.llAddImage:
                showSelectPicDialog();
                break;
            case R.id.llRefundType:
                showDialogSelector();
                break;
        }
    }

    private void submitRefund() {
        // An empty description or contact is replaced with a fixed placeholder text, so the server
        // always receives both fields; type is always sent as "2".
        builder = new FormBody.Builder()
                .add("title", feedbackItem.title)
                .add("fileType", refundText)
                .add("type", "2")
                .add("content", TextUtils.isEmpty(edtRefundDesc.getText()) ? "用户什么也没写" : edtRefundDesc.getText().toString())
                .add("contact", TextUtils.isEmpty(edtContant.getText()) ? "用户什么也没写" : edtContant.getText().toString());

        // Feature requests skip pictures and file type: a separate form with the session token and
        // the user's id is posted to the system-feedback call, whose URL gets
        // DataUtils.getAppendToken() appended.
        if (feedbackItem.title.equals("期望优化哪些功能")) {
            String url = "https://api.print-service.example/feedback/system" + DataUtils.getAppendToken();
            UserInfo userInfo = DataUtils.getUserInfo();
            FormBody formBody = new FormBody.Builder()
                    .add("token", DataUtils.getToken())
                    .add("userId", userInfo.getId() + "")
                    .add("content", TextUtils.isEmpty(edtRefundDesc.getText()) ? "用户什么也没写" : edtRefundDesc.getText().toString())
                    .add("contact", TextUtils.isEmpty(edtContant.getText()) ? "用户什么也没写" : edtContant.getText().toString())
                    .add("type", "2")
                    .build();

            ApiClient.getRetrofitInstance()
                    .feedbackSystem(url, formBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonModel<JsonElement>>() {
                        // Errors show a message; the screen stays open.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            showMessage("网络错误");
                        }

                        @Override
                        public void onNext(CommonModel<JsonElement> openFileTokenModel) {
                            // DataUtils.isSuccess decides on the server code; on success the
                            // screen closes, otherwise the server's message is shown and the user
                            // can edit and press submit again.
                            if (DataUtils.isSuccess(mActivity, openFileTokenModel.getCode())) {
                                showMessage("反馈成功");
                                finish();
                            } else {
                                showMessage(openFileTokenModel.getMessage());
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else {
            // imagePahs holds local thumbnail paths; imageUrls collects the remote URLs as each
            // upload finishes.
            final List<String> imagePahs = new ArrayList<>();
            final List<String> imageUrls = new ArrayList<>();

            // Picture tiles carry an ivDel view tagged with the thumbnail path; a child without
            // ivDel, such as the add tile, is skipped, so only pictures are collected.
            for (int i = 0; i < llImageLayout.getChildCount(); i++) {
                View view = llImageLayout.getChildAt(i);
                View findView = view.findViewById(R.id.ivDel);
                if (findView != null) {
                    imagePahs.add(findView.getTag().toString());
                }
            }

            // With no pictures the form goes out at once, with no imgUrl fields.
            if (imagePahs.size() == 0) {
                FormBody body = builder.build();
                final String url = "https://api.print-service.example/feedback/doc/transform?token=" + DataUtils.getToken();
                ApiClient.getRetrofitInstance().refundApply(url, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                            @Override
                            public void onSuccess(CommonModel<JsonElement> model) {
                                if (DataUtils.isSuccess(mActivity, model.getCode())) {
                                    showMessage("反馈成功");
                                    finish();
                                } else {
                                    showMessage(model.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                // Each path becomes one upload observable; flatMap subscribes to them without
                // waiting for the previous one, so URLs may arrive in finish order rather than
                // tile order.
                Observable.from(imagePahs)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String s) {
                                return cteateUploadPicObservable(s);
                            }
                        })
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String url) {
                                KLog.e(url);
                                return url;
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String url) {
                                imageUrls.add(url);
                                // The form is sent only when the number of URLs matches the number
                                // of paths, e.g. with 3 pictures the third emitted URL triggers
                                // the post; an upload that errors ends this stream, so no post is
                                // sent for that submit.
                                if (imageUrls.size() == imagePahs.size()) {
                                    for (int i = 0; i < imageUrls.size(); i++) {
                                        builder.add("imgUrl", imageUrls.get(i));
                                    }

                                    FormBody body = builder.build();
                                    final String url2 = "https://api.print-service.example/feedback/doc/transform?token=" + DataUtils.getToken();
                                    ApiClient.getRetrofitInstance().refundApply(url2, body)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                                                @Override
                                                public void onSuccess(CommonModel<JsonElement> model) {
                                                    KLog.e(model.toString());
                                                    if (DataUtils.isSuccess(mActivity, model.getCode())) {
                                                        showMessage("反馈成功");
                                                        finish();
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
                                // Reached when any upload reports an error; the pictures stay on
                                // screen, so submit can be pressed again.
                                showMessage("图片上传失败");
                            }
                        });
            }
        }
    }

    private void showDialogSelector() {
        // The bottom sheet of file types is built anew on each tap, so its StringsAdapter starts
        // with no highlighted row.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_list_layout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        window.findViewById(R.id.ivDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tvDialogTitle = (TextView) window.findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText("文件类型");

        RecyclerView recyclerView = (RecyclerView) window.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // Fixed choices; the picked string is sent as fileType exactly as listed.
        List<String> strings = new ArrayList<>();
        strings.add("pdf");
        strings.add("word");
        strings.add("ppt");
        strings.add("excel");
        final StringsAdapter stringsAdapter = new StringsAdapter(R.layout.item_text_layout, strings);
        recyclerView.setAdapter(stringsAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a row stores the string in refundText and shows it in tvFileType before
                // closing the sheet.
                stringsAdapter.setSelector(position);
                refundText = stringsAdapter.getItem(position);
                tvFileType.setText(refundText);
                dialog.dismiss();
            }
        });
    }

    /**
     * Highlights at most one row: selectorPos -1 means none, and setSelector redraws every row so
     * the old highlight clears.
     */
    private class StringsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private int selectorPos = -1;

        public StringsAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The row at selectorPos gets grey_1000 text, every other row grey_hex_32.
            helper.setText(R.id.tvTitle, item)
                    .setTextColor(R.id.tvTitle, getResources().getColor(selectorPos == helper.getAdapterPosition() ? R.color.grey_1000 : R.color.grey_hex_32));
        }

        public void setSelector(int pos) {
            selectorPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Wraps the callback-based upload so each subscription starts one token fetch and upload for
     * pic, emitting that picture's URL through the subscriber handed to uploadPic.
     */
    private Observable<String> cteateUploadPicObservable(final String pic) {
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        uploadPic(pic, subscriber);
                    }
                });
    }

    /**
     * Makes a thumbnail of the picked image off the main thread, then adds a picture item on the
     * UI thread. onFail adds nothing and shows the add tile again.
     */
    public void addImage(final String imgPath) {
        /**
         * 等于4时,将最后一个隐藏,不允许添加
         */
        if (llImageLayout.getChildCount() == 4) {
            // llImageLayout holds the picture tiles with the add tile last, so 4 children means 3
            // pictures; this fourth picture fills the limit, so the add tile is hidden and the
            // label reads "4/4" before the thumbnail task runs.
            tvPicSize.setText("4/4");
            llImageLayout.getChildAt(llImageLayout.getChildCount() - 1).setVisibility(View.GONE);
        }

        new ImageThumTask(new ImageThumTask.ImageCallback() {
            @Override
            public void onSuccess(final String out) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

                        // The tile is inflated without a parent, so its size comes from the
                        // explicit image_layout_w and image_layout_h params set next.
                        View itemView = layoutInflater.inflate(R.layout.item_add_refund_pic, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                getResources().getDimensionPixelSize(R.dimen.image_layout_w),
                                getResources().getDimensionPixelSize(R.dimen.image_layout_h));
                        itemView.setLayoutParams(layoutParams);
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivImage);

                        itemView.findViewById(R.id.ivDel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the tile whose tag matches and deletes the thumbnail
                                // file; e.g. 4 pictures plus the add tile (5 children) leave 4, so
                                // the add tile shows again and the label reads "3/4".
                                llImageLayout.removeView(llImageLayout.findViewWithTag(view.getTag()));

                                FileUtil.deleteFile(view.getTag().toString());

                                if (llImageLayout.getChildCount() <= 4) {
                                    llImageLayout.getChildAt(llImageLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                                }
                                tvPicSize.setText((llImageLayout.getChildCount() - 1) + "/4");
                            }
                        });
                        // The delete button and the tile both carry the thumbnail path: the
                        // button's tag is read by submitRefund and the delete handler, and the
                        // tile's tag lets that handler find the tile to remove.
                        itemView.findViewById(R.id.ivDel).setTag(out);
                        itemView.setTag(out);

                        ImageLoaderHelper.loadImage(mActivity, new File(out), imageView);

                        // New tiles go in at index 0 so the add tile stays the last child, which
                        // the show and hide steps rely on; the count label subtracts one for that
                        // tile.
                        llImageLayout.addView(itemView, 0);
                        tvPicSize.setText((llImageLayout.getChildCount() - 1) + "/4");
                    }
                });
            }

            @Override
            public void onFail() {
                // No picture was added, so the add tile comes back if addImage hid it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the last child, which is the add tile as long as pictures are
                        // inserted before it.
                        llImageLayout.getChildAt(llImageLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                        tvPicSize.setText((llImageLayout.getChildCount() - 1) + "/4");
                    }
                });
            }
        }).execute(imgPath);
    }

    public void showSelectPicDialog() {
        // The photo path is fixed, so each capture writes over the same file before
        // onActivityResult passes its path to addImage.
        tempFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "temp_feedback_pic.jpg");// 创建File对象用于存储拍照的图片

        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_action_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        window.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Only the camera permission is checked; if it is missing, four permissions are
                // requested under code 99, which onRequestPermissionsResult passes to the
                // superclass, so the user taps the camera button again after granting.
                boolean b1 = getPackageManager().checkPermission(
                        Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (!b1) {
                    ActivityCompat.requestPermissions(
                            mActivity,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_SETTINGS,
                                    Manifest.permission.CAMERA},
                            99);
                } else {
                    // EXTRA_OUTPUT makes the camera app write the full photo into tempFile, which
                    // is why the result intent is not read for captures.
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 存储照片文件
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intentFromCapture, OPEN_CAMERA_CODE);// 用户点击了从相机获取
                }
            }
        });

        window.findViewById(R.id.btn_from_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
                dialog.dismiss();
            }
        });

        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 (Activity.RESULT_FIRST_USER) returns here before any handling and
        // without calling super.
        if (resultCode == 1) {
            return;
        }
        // Only RESULT_OK results add a picture; a cancelled pick or capture changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PICTURE) {// 用户点击了从照片中选择
                Uri selectedImageUri = data.getData();
                if (null != selectedImageUri) {
                    KLog.e(selectedImageUri.toString());

                    // The content URI is turned into a file path, since addImage and the later
                    // upload work on local files.
                    String path = new GetRealPath().getPhotoPathFromContentUri(mActivity, selectedImageUri);
                    KLog.e(path);

                    addImage(path);
                } else {
                    Toast.makeText(mActivity, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == OPEN_CAMERA_CODE) {
                // Camera photos are read from tempFile, which the capture intent was told to
                // write.
                KLog.e(tempFile.getAbsoluteFile().getAbsolutePath());
                addImage(tempFile.getAbsoluteFile().getAbsolutePath());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void pickFromGallery() {
        // READ_EXTERNAL_STORAGE is only checked from API 16 up, where the permission exists;
        // without it the request goes through requestPermission, and pickFromGallery runs again
        // once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_read_storage_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)),
                    REQUEST_SELECT_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // A denied or empty result does nothing, so the chooser opens only after a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits for the OK button of
        // an explanation dialog; otherwise it is made at once. Cancel has no listener, so it only
        // closes the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // Keeps the shown dialog so onStop can dismiss it.
        mAlertDialog = builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the rationale dialog when the screen is no longer visible, so it is not left
        // attached to a stopped activity.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Two steps: fetch a public upload token for the session, then on the main thread hand the
     * file to the second uploadPic overload together with the same subscriber.
     */
    public void uploadPic(final String filePath, final Subscriber subscriber) {
        KLog.e(filePath);

        final File file = new File(filePath);
        // The object key is a random UUID plus the file's extension, e.g. a thumbnail ending in
        // ".jpg" gets a key of the form "<uuid>.jpg", so each upload gets its own key whatever the
        // file name.
        final String key = UUID.randomUUID() + "." + FileUtils.getFileExtension(file);

        ApiClient.getRetrofitInstance()
                .filePublicToken(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<FileTokenModel>() {
                    @Override
                    public void onSuccess(FileTokenModel fileTokenModel) {
                        final FileTokenInfo fileTokenInfo = fileTokenModel.getData();
                        // Token failures are handled inside HttpObserver, which has no reference
                        // to subscriber, so that upload emits nothing.
                        uploadPic(file, key, fileTokenInfo, subscriber);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The completion handler only reports failures; success is signalled from the progress handler
     * below, which builds the URL from the token's domain.
     */
    public void uploadPic(File file, String key, final FileTokenInfo fileTokenInfo, final Subscriber subscriber) {
        UploadManager uploadManager = ApiClient.uploadManager();

        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                KLog.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                // A failed put reaches the subscriber as an error carrying the response's error
                // text, which ends the merged upload stream in submitRefund.
                if (!info.isOK()) {
                    subscriber.onError(new Exception(info.error));
                }
            }
        };

        // UploadOptions here passes no extra params and no mime type, sets the checksum flag to
        // false and supplies only a progress handler, with no cancellation signal.
        uploadManager.put(file, key, fileTokenInfo.getToken(),
                upCompletionHandler,
                new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                KLog.i("qiniu", key + ": " + percent);
                                // The URL is emitted only when the progress handler reports
                                // exactly 1, which Qiniu does once the upload succeeded; a failed
                                // upload reaches the subscriber through the completion handler.
                                // The URL is domain + key joined with no separator added.
                                if (percent == 1) {
                                    //返回图片上传地址
                                    subscriber.onNext(fileTokenInfo.getDomain() + key);
                                    subscriber.onCompleted();
                                }
                            }
                        }, null));
    }
}
