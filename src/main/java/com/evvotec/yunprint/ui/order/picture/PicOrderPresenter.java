/*
 * Presenter for the picture print-order screen. It submits an order as a form body and reads the
 * server reply to choose between payment and finishing. It also fetches an upload token and
 * uploads image files to Qiniu storage under random keys, reporting each result to the view.
 * Network calls run on the io scheduler and deliver on the main thread, and their subscriptions
 * are collected so release() can clear them. The Qiniu upload is not among them.
 */
package com.evvotec.yunprint.ui.order.picture;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderResponseModel;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.socks.library.KLog;

import java.io.File;
import java.util.UUID;

import okhttp3.FormBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicOrderPresenter extends BasePresenter<ICreatePicOrderView> {

    public PicOrderPresenter(Context context, ICreatePicOrderView ipv) {
        super(context, ipv);
    }

    @Override
    public void release() {
        // Drops the request subscriptions added by createOrder and getPublicToken.
        subscriptions.clear();
    }

    public void createOrder(final OrderInfo orderInfo) {
        // Non-string values become form text through string concatenation. The page range is fixed
        // at 1 to 1 for every picture order.
        FormBody.Builder builder = new FormBody.Builder().add("userId", orderInfo.getUserId() + "")
                .add("signature", orderInfo.getSignature() + "")
                .add("type", orderInfo.getType() + "")
                .add("fileName", orderInfo.getFileName())
                .add("num", orderInfo.getNum() + "")
                .add("startPage", "1")
                .add("endPage", "1")
                .add("color", orderInfo.getColor() + "")
                .add("dataUrl", orderInfo.getDataUrl() + "")
                .add("totalPage", orderInfo.getTotalSize() + "")
                .add("paperType", orderInfo.getPaperType() + "")
                .add("printType", orderInfo.getPrintType() + "");

        // Adds one repeated imgUrl field per entry, so three image URLs send three imgUrl values,
        // and an empty list sends none.
        for (int i = 0; i < orderInfo.getImgUrl().size(); i++) {
            builder.add("imgUrl", orderInfo.getImgUrl().get(i));
        }

        FormBody body = builder.build();

        // The request runs on the io scheduler, and the callbacks below run on the main thread, so
        // they may touch the view.
        subscriptions.add(ApiClient.getRetrofitInstance().orderSubmit(DataUtils.getToken(), body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<OrderResponseModel>() {
                            @Override
                            public void onSuccess(OrderResponseModel model) {
                                KLog.e(model.toString());
                                // A reply without data is treated as a failure, and the server's
                                // message is shown in a toast.
                                if (model.getData() != null) {
                                    // The server's values are copied onto the caller's orderInfo,
                                    // so the view receives the order as the server recorded it.
                                    orderInfo.setNum(model.getData().getNum());
                                    orderInfo.setId(model.getData().getOrderId());
                                    orderInfo.setStatus(model.getData().getStatus());
                                    orderInfo.setFileName(model.getData().getFileName());
                                    orderInfo.setPrintCode(model.getData().getPrintCode());
                                    orderInfo.setRealPrice(model.getData().getRealPrice());
                                    // An order costing 0 or reported with status 2 skips payment:
                                    // for example, realPrice 0 goes straight to finishView.
                                    if (model.getData().getRealPrice() == 0 || model.getData().getStatus() == 2) {
                                        iView.finishView(orderInfo);
                                    } else {
                                        iView.dismissLoading();
                                        // The server's lessFree value is stored under "LESSFREE"
                                        // before the payment step starts.
                                        Remember.putInt("LESSFREE", model.getData().getLessFree());
                                        iView.startPay(orderInfo, model.getData());
                                    }
                                } else {
                                    iView.dismissLoading();
                                    Toast.makeText(context, model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Hides the loading indicator once the stream completes, including
                                // on the finishView path, which does not hide it itself.
                                iView.dismissLoading();
                            }
                        }));
    }

    /**
     * Opens the feedback screen with the presenter's context.
     */
    public void startFeedBack() {
        Intent intentFeedback = new Intent(context, FeedbackActivity.class);
        context.startActivity(intentFeedback);
    }

    /**
     * Requests an upload token and hands it to the view through startUpload. The call is kept in
     * subscriptions so release() can cancel it.
     */
    public void getPublicToken() {
        // The view hears only about success, through startUpload. onComplete does nothing.
        subscriptions.add(ApiClient.getRetrofitInstance().filePublicToken(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<FileTokenModel>() {
                    @Override
                    public void onSuccess(FileTokenModel model) {
                        iView.startUpload(model);
                    }

                    @Override
                    public void onComplete() {

                    }

                }));
    }

    public void uploadFile(File file, FileTokenModel tokenModel) {
        // Reads the upload token from the token model's data, so that data must be present.
        uploadSingleFileTask(file, tokenModel.getData().getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                KLog.e("qiniu", key + ",\r\n " + rinfo + ",\r\n " + response);
                // Only an HTTP 200 counts as success, and a null response info counts as failure.
                // In both cases the view receives the storage key, not the local path.
                if (rinfo != null && rinfo.statusCode == 200) {
                    iView.imageUpload(true, key);
                } else {
                    iView.imageUpload(false, key);
                }
            }
        });
    }

    public void uploadSingleFileTask(File mFile, String mToken, UpCompletionHandler handler) {
        // The key is a random UUID plus the file's extension, so "photo.png" is stored as
        // "<uuid>.png" and repeated uploads never collide.
        String key = UUID.randomUUID() + "." + FileUtils.getFileExtension(mFile);
        UploadManager uploadManager = ApiClient.uploadManager();
        String token = mToken;

        // The options pass no custom params or mime type, and false for the CRC check. The
        // progress handler only logs the percentage.
        uploadManager.put(mFile, key, token, handler, new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                KLog.i("qiniu", key + ": " + percent);
            }
        }, null));
    }


}
