/*
 * Sends the company application form to the server and reports the outcome to the view.
 * commitBusiness builds a form body from the typed fields plus the logged-in user's id and phone.
 * It runs the request on an IO thread and delivers the results on the main thread. There, a
 * success, a server rejection or a network failure becomes updateView and showMessage calls. The
 * subscription is kept so that release can cancel a pending request.
 */
package com.evvotec.yunprint.ui.business;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;
import com.socks.library.KLog;

import okhttp3.FormBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusinessPresenter extends BasePresenter<IBusinessView> {
    public BusinessPresenter(Context context, IBusinessView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The subscription is null until the first submit, so release may run before any request
        // exists.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 企业申请接口联通
     */
    public void commitBusiness(String companyName, String contact, String reason) {
        FormBody body = new FormBody.Builder()
                .add("contact", contact)
                .add("name", companyName)
                .add("reason", reason)
                .add("userId", "" + DataUtils.getUserInfo().getId())
                .add("tel", "" + DataUtils.getUserInfo().getTel())
                .build();
        String url = "https://api.printservice.example/company/apply" + DataUtils.getAppendToken();
        subscription = ApiClient.getRetrofitInstance().companyApply(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<JsonElement>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The form stays open with the typed input.
                        e.printStackTrace();
                        iView.showMessage("网络错误");
                        iView.updateView(false);
                    }

                    @Override
                    public void onNext(CommonModel<JsonElement> model) {
                        KLog.e(model.toString());
                        // DataUtils decides whether the code means success. Any other code shows
                        // the server's own message and reports failure.
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            iView.updateView(true);
                        } else {
                            iView.showMessage(model.getMessage());
                            iView.updateView(false);
                        }
                    }
                });
    }
}
