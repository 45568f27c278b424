/*
 * Shows a print preview of a chosen document and turns it into a print order. init takes the file
 * from an intent extra or URI, copies it into the app folder and records it as opened. It then
 * either shows a PDF directly or starts a conversion upload through ReaderPresenter under a
 * two-minute timer. The presenter calls back through the IReaderView methods to show progress,
 * download the converted file, store cloud URLs and finally call openPdfPath, while PDF_PAGE
 * events on EventBus fill mReaderModel with the page count. The print button needs mReaderModel
 * set, then builds an OrderInfo and either refreshes with a known data URL or uploads first.
 */
package com.evvotec.yunprint.ui.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.FileTran;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.ReaderModel;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.feedback.FeedbackFileActivity;
import com.evvotec.yunprint.ui.reader.pdfreader.PDFFragment;
import com.evvotec.yunprint.ui.splash.SplashActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.MyHoriztalProgressBar;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读器展示类
 */
public class ReaderActivity extends BaseActivity<ReaderPresenter> implements IReaderView {
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;
    @BindView(R.id.tv_reader_page_index)
    TextView mTvReaderIndex;
    @BindView(R.id.tv_print)
    TextView mTvStartPrint;
    @BindView(R.id.tvTopText)
    TextView mtvTopText;
    @BindView(R.id.pbHoriztal)
    MyHoriztalProgressBar myHoriztalProgressBar;
    @BindView(R.id.tvProgress)
    TextView mTvProgress;
    @BindView(R.id.rl_print)
    RelativeLayout mPrintLayout;
    @BindView(R.id.llBarText)
    LinearLayout llBarText;
    @BindView(R.id.tvBarText)
    TextView tvBarText;
    @BindView(R.id.ivBarClose)
    ImageView ivBarClose;
    @BindView(R.id.ivActionFeedback)
    ImageView ivActionFeedback;

    /**
     * Replaced in init by a model of the copy in the app folder; later callbacks write cloud URLs
     * onto it and into the database.
     */
    FileModel fileModel;
    /**
     * Null until the first PDF_PAGE event; the print button reads its pageSize.
     */
    ReaderModel mReaderModel;
    /**
     * The source file as it was received, before copying into the app folder.
     */
    File readerFile;
    /**
     * Two-minute guard started before a conversion upload; dismissDialog cancels it, and if it
     * runs out it closes the loading dialog and reports a timeout.
     */
    CountDownTimer timer;
    public static final String FILEMODEL = "FILEMODEL";
    public static final String FILE_URL = "file_url";
    /**
     * Loading dialog shared by showLoading and dismissDialog; set back to null on dismissal so the
     * next showLoading builds a fresh one.
     */
    Dialog dialog;
    /**
     * Read from the "print_type" extra with default PRINT_FILE. PRINT_TICKET allows printing only
     * files of a single page.
     */
    int printType;

    /**
     * Set when the intent carries a print_machine terminal; then non-PDF files skip conversion and
     * are opened by their own path.
     */
    boolean isFromCloudFile=false;
    /**
     * Blocks a second print tap until onResume clears it.
     */
    boolean isClick=false;

    /**
     * 文件的云地址，不为空打开已存在的云文件，进行打印
     */
    String fileCloudUrl;

    String fileName;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reader;
    }

    @Override
    protected void initPresenter() {
      mPresenter=new ReaderPresenter(this,this);
        if(getIntent().hasExtra("print_machine")){
            isFromCloudFile= true;
            Remember.putObject("print_machine",(TerminalModel) getIntent().getSerializableExtra("print_machine"));
        }else {
            Remember.putObject("print_machine",null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // PDF_PAGE carries the page position. currentPage counts from 0, so currentPage 0 with
        // pageSize 5 shows "1/5".
        if (event.getType() == GlobalConfig.PDF_PAGE) {
          mReaderModel = (ReaderModel) event.getModel();
            KLog.e("===========" + mReaderModel.toString());
            final String text = (mReaderModel.currentPage + 1) + "/" + mReaderModel.pageSize;
            // The handler already runs on the main thread under ThreadMode.MAIN; posting defers
            // the text change to the view's message queue, and text is final so the runnable can
            // capture it.
            mTvReaderIndex.post(new Runnable() {
                @Override
                public void run() {
                    mTvReaderIndex.setText(text);
                }
            });
        }else if(event.getType()==GlobalConfig.EVENT_BUS_NEED_PSW){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPrintLayout.setEnabled(false);
                    showSMessage(R.drawable.prompt_xxh, "不能打印加密文件");
                }
            });

        }
    }

    /**
     * 弹出提示信息的提示窗
     *
     * @param imgid
     * @param msg
     */
    private void showSMessage(int imgid, String msg) {
        // The close button finishes the whole activity, so every message shown this way ends the
        // preview, not just the dialog.
        View infoView = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog11, null);
        TextView tvinfomsg = (TextView) infoView.findViewById(R.id.tvMessageInfo);
        ImageView ivimgid = (ImageView) infoView.findViewById(R.id.ivMessageImage);
        ivimgid.setImageResource(imgid);
        tvinfomsg.setText(msg);
        View tvclose = infoView.findViewById(R.id.tvClose);
        tvclose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        AlertDialog builder = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        builder.setCanceledOnTouchOutside(false);
        builder.show();

        Window window = builder.getWindow();
        window.setContentView(infoView);
        // Width is 24 times the dp_10 dimension; height follows the content.
        window.setLayout(getResources().getDimensionPixelOffset(R.dimen.dp_10) * 24, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without a logged-in user the splash screen is opened instead and the preview closes
        // before anything else runs.
        if(DataUtils.getUserInfo()==null){
            startActivity(new Intent(mActivity, SplashActivity.class));
            finish();
            return;
        }
        printType = getIntent().getIntExtra("print_type", GlobalConfig.PRINT_FILE);

        try {
            // 120 seconds with one-second ticks; ticks do nothing, only onFinish acts.
            timer = new CountDownTimer(1000 * 120, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                    Toast.makeText(mActivity, "文件转换超时", Toast.LENGTH_SHORT).show();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvViewTitle.setText("打印预览");
        // The file comes from the FILEMODEL extra or from a "content" or "file" URI. A file URI's
        // path is used as it is, a content URI's bytes are copied into the app's folder. Files
        // inside the app's data directory are refused, which leaves fileModel null.
        if (getIntent().hasExtra(FILEMODEL)) {
            fileModel = (FileModel) getIntent().getSerializableExtra(FILEMODEL);
        } else if (getIntent().getData() != null) {
            // FileUtil.copyOf copies the content URI's bytes out; a null result leaves fileModel
            // null.
            if (getIntent().getData().getScheme().equals("content")) {
                File dataFile = FileUtil.copyOf(mActivity, getIntent().getData());
                if (dataFile != null && !isAppPrivateFile(dataFile)) {
                    fileModel = new FileModel(dataFile);
                }
            } else if (getIntent().getData().getScheme().equals("file")) {
                File dataFile = new File(getIntent().getData().getPath());
                if (!isAppPrivateFile(dataFile)) {
                    fileModel = new FileModel(dataFile);
                }
            }
        }
        if (fileModel == null) {
            finish();
        }

        try {
            // Work always continues on a copy with the same name in FILE_APP_DIR_NAME. An existing
            // copy counts as the same file when lengths match, e.g. a 2048-byte source and a
            // 2048-byte copy skip copying; any other length copies again.
            readerFile = new File(fileModel.getPath());
            if (readerFile.exists()) {
                File targetFile = new File(FileUtil.getFilePath(GlobalConfig.FILE_APP_DIR_NAME), readerFile.getName());
                if (targetFile.exists() && targetFile.length() == readerFile.length()) {
                    fileModel = new FileModel(targetFile);
                } else {
                    FileUtil.copyFiles(readerFile.getAbsolutePath(), targetFile.getAbsolutePath(), true);
                    fileModel = new FileModel(targetFile);
                }

                // Marks the copy as opened in the database and posts an OPEN_FILE event for its
                // subscribers.
                DbHelper.getInstance().editFileModelOpened(fileModel);
                EventBus.getDefault().post(new BaseEvent(0, "OPEN_FILE", null));
            } else {
                showMessage("文件无法打开");
                finish();
                return;
            }


            // Suffix, cloud PDF URL and name come from the copied model; an empty suffix stops
            // here before any upload.
            String suffix = fileModel.getSuffix();
            fileCloudUrl = fileModel.getCloudPdfUrl();
            fileName = fileModel.getName();
            if (TextUtils.isEmpty(suffix)) {
                showMessage("文件后缀错误");
                finish();
                return;
            }
            KLog.e(fileModel.toString());

            //convert file name to pdf
            if ((!suffix.toLowerCase().equals("pdf")) && !isFromCloudFile) {
                File file = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME), DataUtils.getFileName(fileModel.getPath()) + ".pdf");
                if (TextUtils.isEmpty(fileModel.getCloudPdfUrl()) || !FileUtil.isFileExist(file.getAbsolutePath())) {
                    timer.start();
                    mPresenter.upload(fileModel.getPath());
                } else {
                    openPdfPath(file.getAbsolutePath());
                }
            } else {
                // PDF input, or any file when a terminal was passed, opens by its own path.
                openPdfPath(fileModel.getPath());
            }
        } catch (Exception e) {
            // Any failure while preparing shows a message, sets RESULT_OK and closes.
            e.printStackTrace();
            showMessage("文件无法打开");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen re-enables the print button and drops any loading dialog;
        // dismissDialog also cancels the timer.
        isClick=false;
        dismissDialog();
    }

    /**
     * 判断文件是否位于应用私有数据目录内
     */
    private boolean isAppPrivateFile(File file) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_print,R.id.ivActionFeedback,R.id.ivBarClose})
    public void onClick(View view) {
        OrderInfo info;
        UserInfo userInfo;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivActionFeedback:
                startActivity(new Intent(mActivity, FeedbackFileActivity.class));
                break;
            case R.id.tv_print:
                // Page count is unknown until the first PDF_PAGE event, so taps before that are
                // ignored.
                if (mReaderModel == null) {
                    return;
                }
                // Ticket printing allows a single page only; e.g. pageSize 3 shows a toast and no
                // order is built.
                if (printType == GlobalConfig.PRINT_TICKET) {
                    if (mReaderModel.pageSize > 1) {
                        Toast.makeText(mActivity,"当前文件超过一页,不符合发票文件要求,不适合免费打印",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // isClick stays true after this tap until onResume resets it.
                if(isClick)return;
                isClick=true;
                userInfo = DataUtils.getUserInfo();
                info = new OrderInfo();
                info.setUserId(userInfo.getId());
                // Each order is signed with a fresh random UUID.
                String signature = UUID.randomUUID().toString();
                info.setSignature(signature);
                // The order always asks for one gray copy of pages 1 to pageSize with type
                // PRINT_FILE, whatever printType is; printType goes to the presenter separately.
                info.setType(GlobalConfig.PRINT_FILE);
                info.setColor("gray");
                info.setFileName(fileModel.getName());
                info.setNum(1);
                info.setStartPage(1);
                info.setFileId(fileModel.getCloudFileId());
                info.setEndPage(mReaderModel.pageSize);
                info.setTotalPage(mReaderModel.pageSize);
                // Data URL choice: the known cloud PDF URL first, then the target address from an
                // earlier upload reported through isUpload, else the presenter uploads before
                // ordering.
                if (!TextUtils.isEmpty(fileCloudUrl)) {
                    info.setDataUrl(fileCloudUrl);
                    mPresenter.refresh(fileModel, info, printType);
                } else if (isUpload && fileTokenModel != null) {
                    info.setDataUrl(fileTokenModel.getData().getTargetAddr());
                    mPresenter.refresh(fileModel, info, printType);
                } else
                    mPresenter.upload(fileModel, info, printType);
                break;
            case R.id.ivBarClose:
                llBarText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void reader(FileTran model, String filePath) {
        if(isFinishing())return;
        mPresenter.downloadFile(model, filePath);
    }

    @Override
    public void dellyGet(final FileTran model, int delly, final String filePath) {
        mGetHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KLog.e("再次下载请求");
                mPresenter.downloadFile(model, filePath);
            }
        }, delly);
    }

    /**
     * Created with the activity on the main thread, so retried downloads are started from the main
     * thread.
     */
    Handler mGetHandler = new Handler();

    @Override
    public void openPdfPath(String filePath) {
        try {
            dismissDialog();

            Bundle bundle = new Bundle();
            bundle.putString("filepath", filePath);
            // Limit in MB from APP_CONFIG_MAX_SIZE, default 20; e.g. 20 gives 20 × 1048576 =
            // 20971520 bytes, and a larger file shows a message whose close ends the activity.
            int max = Remember.getInt("APP_CONFIG_MAX_SIZE", 20);
            File file = new File(filePath);
            if (file.length() > 1048576 * max) {
                showSMessage(R.drawable.prompt_xxh, "不支持大于"+max+"MB的文件上传打印");
                return;
            }
            PDFFragment pdfFragment = PDFFragment.getInstance(bundle);
            // Replaces whatever is in fl_container, so a second call swaps in a new PDFFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, pdfFragment, "pdfFragment").commit();
            tvBarText.setText("文件预览反馈入口!");
            ivBarClose.setVisibility(View.GONE);
            ivActionFeedback.setVisibility(View.VISIBLE);
            // Only a non-null cloud URL brings back the print button in place of the progress
            // views; otherwise they stay as startUpload left them.
            if (fileCloudUrl != null) {
                // 隐藏进度条
                mTvStartPrint.setVisibility(View.VISIBLE);
                mTvStartPrint.setText("打印");
                mtvTopText.setVisibility(View.GONE);
                myHoriztalProgressBar.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("文件无法打开");
        }
    }

    @Override
    public void showLoading() {
        // Passes false as isCancelable.
        showLoading(false);
    }

    @Override
    public void showLoading(boolean isCancelable) {
        // Reuses the existing dialog or builds one through UIUtils; both paths attach the cancel
        // listener before showing.
        if (dialog != null) {
            try {
                addDismissListener();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog = UIUtils.showLoading(mActivity, isCancelable);

            try {
                addDismissListener();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 添加Dialog的监听器
     */
    private void addDismissListener() {
        // Cancelling the loading dialog stops the whole upload: it dismisses, shows a message that
        // finishes the activity on close, cancels the timer, drops pending download retries and
        // releases the presenter.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ReaderActivity.this.dialog.dismiss();
                showSMessage(R.drawable.prompt_xxh, "您取消了上传打印");
                KLog.e("您取消了上传打印");
                timer.cancel();
                mGetHandler.removeCallbacksAndMessages(null);
                mPresenter.release();
            }
        });
    }

    @Override
    public void dismissDialog() {
        // Cancels the timeout whether or not a dialog is open, then nulls the dialog so
        // showLoading builds a new one.
        timer.cancel();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showProgress(String text, final double percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int pers = (int) (percent * 100);
                KLog.e(" 当前进度  " + pers);
                if(myHoriztalProgressBar==null)return;
                myHoriztalProgressBar.setProgress(pers);
                mTvProgress.setText(pers + "%");
            }
        });

    }

    @Override
    public void startUpload() {
        mTvStartPrint.setVisibility(View.GONE);
        mtvTopText.setVisibility(View.VISIBLE);
        myHoriztalProgressBar.setVisibility(View.VISIBLE);
        mTvProgress.setVisibility(View.VISIBLE);
    }

    FileTran fileTokenModel;

    @Override
    public void isUpload(boolean isUpload, FileTran model) {
        this.isUpload = isUpload;
        fileTokenModel = model;
        //隐藏进度条
        if (mTvStartPrint != null) {
            mTvStartPrint.setVisibility(View.VISIBLE);
            mTvStartPrint.setText("打印");
            mtvTopText.setVisibility(View.GONE);
            myHoriztalProgressBar.setVisibility(View.GONE);
            mTvProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void startOrder() {
        dismissDialog();

        mTvStartPrint.setVisibility(View.VISIBLE);
        mtvTopText.setVisibility(View.GONE);
        myHoriztalProgressBar.setVisibility(View.GONE);
        mTvProgress.setVisibility(View.GONE);
    }

    @Override
    public void setCloudFileUrl(String data) {
        if (fileModel != null) {
            fileModel.setCloudUrl(data);
            DbHelper.getInstance().editFileModelByUpload(fileModel, data);
        }
    }

    @Override
    public void setCloudFilePdfUrl(String url) {
        KLog.e("url " + url + "  file " + fileModel.getCloudPdfUrl());
        if (fileModel != null && TextUtils.isEmpty(fileModel.getCloudPdfUrl())) {
            fileModel.setCloudPdfUrl(url);

            mPresenter.severSaveFile(fileModel, mReaderModel.pageSize);
            DbHelper.getInstance().editFileModelByPdfUpload(fileModel, url);
            EventBus.getDefault().post(new BaseEvent(0, "OPEN_FILE", null));

            fileCloudUrl = url;
        }
    }

    @Override
    public void setCloudFile(CloudFileModel data) {
        if (fileModel != null) {
            DbHelper.getInstance().editFileModelByCloudFile(fileModel, data);
            EventBus.getDefault().post(new BaseEvent(0, "OPEN_FILE", null));
        }
    }

    @Override
    public void updateFileModel(String url) {
        if (fileModel != null && TextUtils.isEmpty(fileModel.getCloudPdfUrl())) {
            fileModel.setCloudPdfUrl(url);

            DbHelper.getInstance().editFileModelByPdfUpload(fileModel, url);
        }
    }

    /**
     * Set by the isUpload callback; together with fileTokenModel it lets printing reuse an earlier
     * upload.
     */
    boolean isUpload=false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            mGetHandler.removeCallbacksAndMessages(null);
            mPresenter.release();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
