/*
 * Runs the reader screen's upload, conversion and print-order flows for an IReaderView. One path
 * posts a local file as multipart to a conversion service and reports byte progress. downloadFile
 * then checks the task once: while no target address is ready it asks the view, through dellyGet
 * with 2000 and the key, to come back later; otherwise it downloads the PDF with FileDownloader
 * and has the view open it. The other path gets an upload token for a random key, puts the file to
 * Qiniu storage, refreshes the user data and opens CreateOrderActivity. The Rx subscriptions and
 * the isCancelled flag are the shared state that release stops.
 */
package com.evvotec.yunprint.ui.reader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.FileTokenInfo;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.FileTran;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.RefreshModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.service.MyMultipartBody;
import com.evvotec.yunprint.service.RetrofitCallback;
import com.evvotec.yunprint.ui.order.create.CreateOrderActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.socks.library.KLog;

import java.io.File;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReaderPresenter extends BasePresenter<IReaderView> {
    /**
     * Volatile so that a value written by release is visible to the Qiniu cancellation signal,
     * which may read it from a different thread.
     */
    private volatile boolean isCancelled;

    public ReaderPresenter(Context context, IReaderView iView) {
        super(context, iView);

    }

    /**
     * Cancels the Qiniu upload and the requests still running.
     */
    @Override
    public void release() {
        // Nothing in this class sets the flag back to false, so after release every Qiniu upload
        // started by this presenter reports itself cancelled.
        cancell();
        // Only the Rx requests added to subscriptions are stopped: refresh, severSaveFile and the
        // token request. The Retrofit calls queued with enqueue in upload(String) and downloadFile
        // are not added there.
        subscriptions.clear();
    }

    //下单
    public void createPrintOrder(OrderInfo orderInfo, FileModel currFileModel, int favorable, int print_type) {
        iView.dismissDialog();
        iView.startOrder();
        // The favorable value is stored under the key "LESSFREE" before the activity is started.
        Remember.putInt("LESSFREE",favorable);
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra("print_type", print_type);
        intent.putExtra("extra_orderinfo", orderInfo);
        intent.putExtra("extra_filemodel", currFileModel);
        context.startActivity(intent);
    }

    //刷新
    public void refresh(final FileModel currFileModel, final OrderInfo mOrderInfo, final int printType) {
        iView.showLoading();
        UserInfo user_info = DataUtils.getUserInfo();
        // Reads the user id and token from DataUtils, so a user must already be stored. Results
        // are delivered on the main thread, where the view may be touched.
        subscriptions.add(ApiClient.getRetrofitInstance().userRefresh(user_info.getId(), DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<RefreshModel>() {
                    @Override
                    public void onSuccess(RefreshModel bank) {
                        iView.setCloudFilePdfUrl(mOrderInfo.getDataUrl());
                        // The favorable value comes from the refresh response and flows on to
                        // createPrintOrder, which stores it and launches the order screen.
                        createPrintOrder(mOrderInfo, currFileModel, bank.getData().getFavorable(), printType);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    //上传文件，创建转换任务
    public void upload(final String path) {
        iView.startUpload();
        iView.showLoading(false);
        final File file = new File(path);
        // A random UUID plus the file's extension, such as a name ending in ".docx". Here the key
        // only labels progress updates.
        final String key = UUID.randomUUID() + "." + FileUtils.getFileExtension(file);
        // If the file is missing, nothing is sent and the view stays in its upload state with the
        // loading dialog shown.
        if (file.exists()) {
            // One object serves both as the Retrofit callback and as the progress callback
            // attached to the multipart body.
            final RetrofitCallback retrofitCallback = new RetrofitCallback<FileTran>() {
                @Override
                public void onSuccess(Call<FileTran> call, Response<FileTran> response) {

                    KLog.e(response.body().toString());
                    iView.isUpload(true, response.body());
                    // The view gets the original upload address first, then reader receives the
                    // whole task response along with the local path.
                    iView.setCloudFileUrl(response.body().getData().getOriginalAddr());
                    iView.reader(response.body(), path);
                }

                @Override
                public void onFailure(Call<FileTran> call, Throwable t) {
                    KLog.e(t.getMessage());
                    iView.dismissDialog();
                    iView.showMessage("文件上传失败");
                }

                @Override
                public void onLoading(long total, long progress) {
                    // Turns the byte counts into a fraction; for example, 512 of 2048 bytes gives
                    // 0.25. If total is 0, the double division gives NaN.
                    iView.showProgress(key, (double) progress / total);
                }
            };

            // The file goes in a form part named "file". The cast on the next line depends on this
            // builder producing a MyMultipartBody.
            RequestBody requestBody = new MyMultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)).build();
            ((MyMultipartBody) requestBody).setCallback(retrofitCallback);
            ApiClient.getRetrofitInstance().uploadFile("https://doc.cloudprint.example/api/v1/tasks?appid=YOUR_APP_ID&ts=1234&sig=YOUR_SIGNATURE", requestBody)
                    .enqueue(retrofitCallback);
        }
    }

    /**
     * Performs one status check of the conversion task named by the id in the model; any repeat is
     * left to the view through dellyGet.
     */
    public void downloadFile(final FileTran fileTranModel, final String key) {
        iView.showLoading(false);
        String url = "https://doc.cloudprint.example/api/v1/tasks/" + fileTranModel.getData().getId()
                + "?appid=YOUR_APP_ID&ts=1234&sig=YOUR_SIGNATURE";
        ApiClient.getRetrofitInstance().getTask(url).enqueue(new Callback<FileTran>() {
            @Override
            public void onResponse(Call<FileTran> call, Response<FileTran> response) {
                // An HTTP error has no body to read.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // This is the status field inside the body, not the HTTP code. Either a non-200
                // status or an empty target address leads to a retry 2000 ms later with the same
                // model and key.
                if (response.body().getStatus() == 200) {
                    if (TextUtils.isEmpty(response.body().getData().getTargetAddr())) {
                        iView.dellyGet(fileTranModel,2000,key);
                    } else {
                        KLog.e("开始下载+++++++++++++++++++++++++++++++" + response.body().getData().getTargetAddr());
                        // Copies the fresh task data into the caller's model, so the completed
                        // callback and the view read the new target address.
                        fileTranModel.setData(response.body().getData());
                        // The local name is derived from the upload key and ends in ".pdf", under
                        // the app's file directory from GlobalConfig.
                        File file = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME),
                                DataUtils.getFileName(key) + ".pdf");
                        startDownload(fileTranModel.getData().getTargetAddr(), file.getAbsolutePath(), new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                iView.isUpload(true, fileTranModel);
                                iView.updateFileModel(fileTranModel.getData().getTargetAddr());
                                // task.getPath() is the absolute path passed to startDownload,
                                // which is the PDF built above.
                                iView.openPdfPath(task.getPath());
                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                KLog.e(e.getMessage());
                                iView.showMessage(e.getMessage());
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }

                        });
                    }
                } else {
                    iView.dellyGet(fileTranModel,2000,key);
                }
            }

            // A failure ends the polling chain, because no further poll is scheduled.
            @Override
            public void onFailure(Call<FileTran> call, Throwable t) {
                KLog.e(t.getMessage());
                iView.dismissDialog();
                iView.showMessage("文件转换失败");
            }
        });
    }

    /**
     * Creates a FileDownloader task for the URL, writes to the given path, reports to the listener
     * and starts at once.
     */
    public static void startDownload(String url, String path, FileDownloadListener listener) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(listener)
                .start();
    }

    //保存文件信息到服务器
    public void severSaveFile(FileModel fileModel, int totalPage) {
        // The token goes in the query string, while the file details are sent as a URL-encoded
        // form.
        String url = "https://api.cloudprint.example/userfile/upload?token=" + DataUtils.getToken();
        // Numeric fields become strings through concatenation with "". The PDF and original cloud
        // URLs must already be set on the model.
        RequestBody requestBody = new FormBody.Builder()
                .add("name", fileModel.getName())
                .add("size", fileModel.getSize()+"")
                .add("url", fileModel.getCloudPdfUrl())
                .add("origin_url", fileModel.getCloudUrl())
                .add("totalPage", totalPage+"")
                .build();
        subscriptions.add(ApiClient.getRetrofitInstance().severSaveFile(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<CloudFileModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        iView.showMessage("网络错误");
                    }

                    @Override
                    public void onNext(CommonModel<CloudFileModel> commonModel) {
                        // The view gets the saved cloud file only when DataUtils accepts the
                        // response code; otherwise onNext does nothing here.
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.setCloudFile(commonModel.getData());
                        }
                    }
                }));

    }

    private void cancell() {
        isCancelled = true;
    }

    /**
     * A token for the random key is fetched first, and only after it arrives does the Qiniu put
     * start with that token.
     */
    public void upload(final FileModel fileModel, final OrderInfo mOrderInfo, final int mPrintType) {
        iView.startUpload();
        final File file = new File(fileModel.getPath());
        final String key = UUID.randomUUID() + "." + FileUtils.getFileExtension(file);
        subscriptions.add(ApiClient.getRetrofitInstance().fileSecretToken(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<FileTokenModel>() {
                    @Override
                    public void onSuccess(final FileTokenModel fileTokenModel) {
                        KLog.e(fileTokenModel.toString());
                        uploadFile(file, key, fileTokenModel.getData(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                KLog.e("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                KLog.e("qiniu", fileTokenModel.getData().getDownloadurl());
                                // The upload counts as successful if it is OK, or if the response
                                // carries any request id at all.
                                if (info.isOK() || !TextUtils.isEmpty(info.reqId)) {
                                    iView.setCloudFileUrl(fileTokenModel.getData().getDownloadurl());
                                    // The order stores the storage key, while the view gets the
                                    // download URL from the token response.
                                    mOrderInfo.setDataUrl(key);
                                    iView.dismissDialog();
                                    iView.isUpload(true, null);
                                    // The flow continues: refresh fetches the favorable value and
                                    // then opens the order screen.
                                    refresh(fileModel,mOrderInfo,mPrintType);
                                }
                            }
                        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                KLog.i("qiniu", key + ": " + percent);
                                iView.showProgress(key, percent);
                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // The Qiniu SDK polls this signal; once release has run, it
                                // returns true and the upload stops.
                                return ReaderPresenter.this.isCancelled;
                            }
                        }));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    //上传七牛云
    public static void uploadFile(File file, String key, FileTokenInfo token,
                                  UpCompletionHandler handler, UploadOptions uploadOptions) {
        // Uses the shared UploadManager from ApiClient and passes in only the token string from
        // FileTokenInfo.
        UploadManager uploadManager = ApiClient.uploadManager();
        uploadManager.put(file, key, token.getToken(), handler, uploadOptions);
    }

}
