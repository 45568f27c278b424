/*
 * Takes a file handed over by another app and opens it in ReaderActivity for ticket printing, once
 * a logged-in user is confirmed. initPresenter copies the bundled ticket.pdf out to the app's file
 * folder. init reads the starting Intent into fileUri and fileModel, and parserIntentUri launches
 * the reader only when fileModel's path exists on disk. The button handlers reuse these fields:
 * the copied PDF, the incoming Uri or the asset stream, and a cropped bitmap that is then scanned
 * for a QR code on a background thread.
 */
package com.evvotec.yunprint.ui.ticket;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.ui.splash.SplashActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Accepts a file shared or opened from another app and forwards it to ReaderActivity with
 * print_type PRINT_TICKET. The buttons work on a bundled ticket.pdf and on QR decoding.
 */
public class TicketPrintActivity extends BaseActivity<BasePresenter> implements IBaseView {


    AssetManager assetManager;
    @BindView(R.id.tv_log)
    TextView mTvLog;
    @BindView(R.id.iv_test)
    ImageView mIvTest;
    /**
     * Holds the Uri from the starting Intent; button2 reads from its path when it is set.
     */
    Uri fileUri;
    FileModel fileModel;
    /**
     * Destination of the ticket.pdf asset copy made in initPresenter; button1 opens it.
     */
    File file;
    File root;
    Bitmap pageImage;
    /**
     * The top-left square that button3 cuts from pageImage; button4 decodes it.
     */
    Bitmap bitmap;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ticket;
    }

    @Override
    protected void initPresenter() {
        root = Environment.getExternalStorageDirectory();
        assetManager = this.getAssets();
        file = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME), "ticket.pdf");
        try {
            // An IOException here is only printed, and the activity still opens.
            DataUtils.copyBigDataToSD(mActivity, "ticket.pdf", file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_view_title)).setText("发票打印");
        //判断是否已登录
        if (DataUtils.getUserInfo() == null) {
            // With no logged-in user, the app goes back through SplashActivity, which routes to
            // login or home, and this screen closes.
            startActivity(new Intent(mActivity, SplashActivity.class));
            finish();
        } else {
            Intent intent = getIntent();
            String intentType = intent.getType();
            String intentAction = intent.getAction();
            // Without an action, for example when the Intent names this class directly, nothing is
            // read from the Intent.
            if (intentAction != null) {
                KLog.e("type " + intentType + "    action " + intentAction);
                //启动者采用分享方式启动
                if (intentAction.equals(Intent.ACTION_SEND)) {
                    // ACTION_SEND carries the file as the EXTRA_STREAM extra and ACTION_VIEW
                    // carries it as the Intent data. Any other action leaves fileUri null and
                    // shows the not-found toast.
                    fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    fileModel = fileModelOf(fileUri);
                } else if (intentAction.equals(Intent.ACTION_VIEW)) {
                    fileUri = intent.getData();
                    fileModel = fileModelOf(fileUri);
                }

                if (fileUri == null) {
                    Toast.makeText(this, "文件未找到", Toast.LENGTH_SHORT).show();
                } else {
                    KLog.e("fileUri:  " + fileUri);
                    // A Uri that is present but could not be turned into a FileModel still reaches
                    // parserIntentUri with fileModel null, which then only logs the Uri.
                    parserIntentUri(fileUri);
                }
            }
        }

    }

    /**
     * The file behind the Uri: a file: Uri's path, or a copy of a content: Uri's bytes in the app's
     * files folder, named as the provider shows it or else after the Uri's last segment. Null when
     * it cannot be read.
     */
    private FileModel fileModelOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme also takes this branch, because equals against a null scheme is
        // false.
        if (!"content".equals(uri.getScheme())) {
            return new FileModel(new File(uri.getPath()));
        }
        File copy = FileUtil.copyOf(this, uri);
        return copy == null ? null : new FileModel(copy);
    }

    /**
     * 解析FILE URI
     *
     * @param uri
     */
    private void parserIntentUri(Uri uri) {
        mTvLog.append("\n 获得文件： " + uri);
        if (fileModel != null) {
            // When the path no longer exists, the record with this objectId is deleted through
            // DbHelper and the reader is not opened.
            if (FileUtil.isFileExist(fileModel.getPath())) {
                Intent intent = new Intent(mActivity, ReaderActivity.class);
                intent.putExtra("print_type", GlobalConfig.PRINT_TICKET);
                intent.putExtra("FILEMODEL", fileModel);//带文件解析
                startActivity(intent);
                // finish() keeps this pass-through screen off the back stack.
                finish();
            } else {
                DbHelper.getInstance().delFileModelByObjectId(fileModel.getObjectId());
            }
        }
    }

    @OnClick({R.id.iv_test, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5})
    public void onClick(View view) {
        // iv_test and button5 are bound to this method but match no case, so their clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.button1://本地文件
                // Wraps the asset copy from initPresenter and follows the same open-or-delete path
                // as parserIntentUri.
                fileModel = new FileModel(file);
                if (fileModel != null) {
                    if (FileUtil.isFileExist(fileModel.getPath())) {
                        Intent intent = new Intent(mActivity, ReaderActivity.class);
                        intent.putExtra("print_type", GlobalConfig.PRINT_TICKET);
                        intent.putExtra("FILEMODEL", fileModel);//带文件解析
                        startActivity(intent);
                        finish();
                    } else {
                        DbHelper.getInstance().delFileModelByObjectId(fileModel.getObjectId());
                    }
                }
                break;
            case R.id.button2://读取文件流
                if (fileUri != null) {
                    // try-with-resources closes the stream after covered returns or throws. A
                    // missing file shows up as FileNotFoundException and is caught here as an
                    // IOException.
                    try (InputStream in = new FileInputStream(new File(fileUri.getPath()))) {
                        covered(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without an incoming Uri, the bundled asset is read directly instead.
                    try (InputStream in = assetManager.open("ticket.pdf")) {
                        covered(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.button3:
                // There is no page image until one was rendered.
                if (pageImage == null) {
                    showMessage("图片数据错误");
                    return;
                }
                int width = pageImage.getWidth();
                // Cuts a square whose side is a fifth of the page width, starting at the top-left
                // corner; a 1000-pixel-wide page gives 200 × 200. Bitmap.createBitmap throws if
                // the page is shorter than that side.
                int bitmapWidth = width / 5;
                bitmap = Bitmap.createBitmap(pageImage, 0, 0, bitmapWidth, bitmapWidth, null, false);
                mIvTest.setImageBitmap(bitmap);
                break;
            case R.id.button4:
                if (bitmap == null){
                    showMessage("图片数据错误");
                    return;
                }
                decode(bitmap, "解析二维码失败");
                break;
        }
    }

    private void covered(InputStream contentInputStream) {

    }

    private void decode(final Bitmap bitmap, final String errorTip) {
        // syncDecodeQRCode runs in doInBackground, off the main thread. onPostExecute shows the
        // result on the main thread, or errorTip when the result is null or empty.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return QRCodeDecoder.syncDecodeQRCode(bitmap);
            }

            @Override
            protected void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(mActivity, errorTip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
