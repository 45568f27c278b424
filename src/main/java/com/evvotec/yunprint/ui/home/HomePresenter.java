/*
 * Drives the home screen: it launches the file category and search screens and the file scanning
 * service. It also makes network calls through ApiClient for the push token, app config, current
 * notice, update check, statistics and banner. Each request runs on the io scheduler and delivers
 * on the Android main thread. Results reach the screen through IHomeView or are cached with
 * Remember. Instance requests store their Subscription in the inherited subscription field, each
 * replacing the previous one.
 */
package com.evvotec.yunprint.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.BannerModel;
import com.evvotec.yunprint.model.BaseModel;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.model.UpdateApp;
import com.evvotec.yunprint.service.FileScannerService;
import com.evvotec.yunprint.ui.category.FileCategoryActivity;
import com.evvotec.yunprint.ui.search.SearchActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import java.util.List;

import okhttp3.FormBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<IHomeView> {
    public HomePresenter(Context context, IHomeView iView) {
        super(context, iView);
    }

    public void startFileCategoryActivity() {

        // The form_local flag is stored before startActivity, so it is already set when the
        // category screen is created.
        Remember.putBoolean("form_local", true);
        Intent intent = new Intent(context, FileCategoryActivity.class);
        context.startActivity(intent);

    }

    public void startSearchActivity() {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public void startScanService() {
        // The scan root is the external storage directory, passed as an absolute path in the
        // scan_directory extra. The service is started from the application context rather than
        // the activity.
        Intent intent = new Intent(context, FileScannerService.class);
        intent.putExtra("scan_directory", Environment.getExternalStorageDirectory().getAbsolutePath());
        context.getApplicationContext().startService(intent);
    }

    /**
     * Sends the device push token with the user id, which becomes a string by concatenation, e.g.
     * 42 becomes "42". Errors are only printed and the response is only logged, so nothing reaches
     * the view.
     */
    public void updatePushKey(int userId, String deviceToken) {
        FormBody requestBody = new FormBody.Builder()
                .add("deviceToken", deviceToken)
                .add("userId", userId + "")
                .build();

        subscription = ApiClient.getRetrofitInstance()
                .userCommitPushKey(DataUtils.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        KLog.e(model.toString());
                    }
                });
    }

    /**
     * Static, so it needs no presenter instance and does not record the subscription; the caller's
     * observer alone handles the result.
     */
    public static void updateConfig(HttpObserver httpObserver) {
        ApiClient.getRetrofitInstance().updateAppConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpObserver);
    }


    /**
     * Starts two independent requests at once, the current notice and the update check; neither
     * waits for the other and each reports to the view separately.
     */
    public void getActDialog() {
        // 获取活动信息
        subscription = ApiClient.getRetrofitInstance()
                .getCurrentNotice(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<NoticeInfo>>() {
                    @Override
                    public void onSuccess(CommonModel<NoticeInfo> model) {
                        // On a non-success code nothing is shown or stored, only a log line is
                        // written.
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            if (model.getData() != null && !TextUtils.isEmpty(model.getData().getId())) {
                                // A notice is shown only when its id differs from the one last
                                // stored under local_activity_id, and the new id is stored first.
                                // Example: stored empty, server id "7" stores 7 and shows; a later
                                // "7" shows nothing; a later "8" stores 8 and shows again.
                                String id = Remember.getString("local_activity_id", "");
                                if (TextUtils.isEmpty(id)) {
                                    Remember.putString("local_activity_id", model.getData().getId());
                                    iView.showCurrentNotice(model.getData());
                                } else {
                                    if (!id.equals(model.getData().getId())) {
                                        Remember.putString("local_activity_id", model.getData().getId());
                                        iView.showCurrentNotice(model.getData());
                                    }
                                }
                            }
                        } else {
                            KLog.e("数据为空");
                        }
                    }


                    @Override
                    public void onComplete() {

                    }
                });

        // A plain rx Observer: failures are printed, and onNext acts on any response whose list is
        // non-empty.
        subscription = ApiClient.getRetrofitInstance()
                .updateApp("1", DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<List<UpdateApp>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CommonModel<List<UpdateApp>> model) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            // Only the first entry of the list is offered to the view; an empty or
                            // missing list shows nothing.
                            iView.showUpdateDialog(model.getData().get(0));
                        }
                        KLog.e(model.toString());
                    }
                });
    }

    /**
     * Reports the given statistics string with the token; the response is received but not acted
     * on.
     */
    public void addStatistics(String params) {
        subscription = ApiClient.getRetrofitInstance()
                .statistics(params,DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel>() {
                    @Override
                    public void onSuccess(CommonModel model) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getBanner(){
        subscription=ApiClient.getRetrofitInstance().getBanner(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<BannerModel>>() {
                    @Override
                    public void onSuccess(CommonModel<BannerModel> model) {
                        // The cached banner changes only on a success code: a banner with a
                        // non-null id is stored, otherwise the stored value is set to null. On a
                        // failing code the previous cache stays.
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            if (model.getData() != null&&model.getData().getId()!=null) {
                                Remember.putObject("remember_banner", model.getData());
                            } else {
                                Remember.putObject("remember_banner",null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void release() {

    }
}
