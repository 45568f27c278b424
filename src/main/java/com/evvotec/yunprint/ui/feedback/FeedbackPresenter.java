/*
 * Loads feedback topics and submits system or order feedback to the server, reporting results to
 * an IFeedbackView. Each call runs its request on the io scheduler, delivers results on the main
 * thread, and stores its Subscription in the shared subscription field. A later request overwrites
 * that field, so release cancels only the most recent one. DataUtils.isSuccess judges the response
 * code: loads then call showFeedbacks, and submits call showMessage followed by updateView with
 * the outcome.
 */
package com.evvotec.yunprint.ui.feedback;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.model.FeedbackItem;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;
import com.socks.library.KLog;

import java.util.List;

import okhttp3.FormBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> {
    public FeedbackPresenter(Context mContext, IFeedbackView mvpView) {
        super(mContext, mvpView);
    }

    /**
     * Unsubscribing stops further callbacks from the last request, so its view methods are not
     * called after release; earlier overwritten subscriptions keep running.
     */
    @Override
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * userInfo must be non-null since its id is read; the token is appended to the request URL.
     */
    public void getFeedback(UserInfo userInfo) {
        FormBody formBody = new FormBody.Builder()
                .add("token", DataUtils.getToken())
                .add("userId", "" + userInfo.getId())
                .build();
        String url = "https://api.printservice.example/feedback/questions" + DataUtils.getAppendToken();
        subscription = ApiClient.getRetrofitInstance().getFeedbacks(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<List<FeedbackItem>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show a message; the list stays empty.
                        e.printStackTrace();
                        iView.showMessage("网络错误");
                    }

                    @Override
                    public void onNext(CommonModel<List<FeedbackItem>> model) {
                        // On a failing code the server's message is shown and showFeedbacks is not
                        // called; on success the data is passed as is, and showFeedbacks handles
                        // null or empty.
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            iView.showFeedbacks(model.getData());
                        } else {
                            iView.showMessage(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits general system feedback with content and contact, tagged type "2"; the outcome
     * reaches the view as one showMessage plus one updateView call.
     */
    public void commitFeedback(UserInfo userInfo, String content, String contact) {
        FormBody formBody = new FormBody.Builder()
                .add("token", DataUtils.getToken())
                .add("userId", "" + userInfo.getId())
                .add("content", content)
                .add("contact", contact)
                .add("type", "2")
                .build();
        String url = "https://api.printservice.example/feedback/system" + DataUtils.getAppendToken();
        subscription = ApiClient.getRetrofitInstance().feedbackSystem(url, formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<JsonElement>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures report false, so the view gets an outcome on
                        // every path, not just on a server reply.
                        e.printStackTrace();
                        iView.showMessage("网络错误");
                        iView.updateView(false);
                    }

                    @Override
                    public void onNext(CommonModel<JsonElement> model) {
                        // Logs the whole response at error level whatever the code.
                        KLog.e(model.toString());
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            // Both branches show the server's message; only the flag passed to
                            // updateView differs.
                            iView.showMessage(model.getMessage());
                            iView.updateView(true);
                        } else {
                            iView.showMessage(model.getMessage());
                            iView.updateView(false);
                        }
                    }
                });


    }



    /**
     * Submits feedback tied to an order: like the system version but sends the order id as oId
     * instead of a contact. orderInfo must be non-null, since its id is read.
     */
    public void commitFeedback(UserInfo userInfo, OrderInfo orderInfo, String content) {
        FormBody formBody = new FormBody.Builder()
                .add("token", DataUtils.getToken())
                .add("userId", "" + userInfo.getId())
                .add("oId", ""+orderInfo.getId())
                .add("content", content)
                .add("type", "2")
                .build();
        String url = "https://api.printservice.example/feedback/order" + DataUtils.getAppendToken();
        subscription = ApiClient.getRetrofitInstance().feedbackOrder(url, formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<JsonElement>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        iView.showMessage("网络错误");
                        iView.updateView(false);
                    }

                    @Override
                    public void onNext(CommonModel<JsonElement> model) {
                        KLog.e(model.toString());
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            iView.showMessage(model.getMessage());
                            iView.updateView(true);
                        } else {
                            iView.showMessage(model.getMessage());
                            iView.updateView(false);
                        }
                    }
                });
    }
}
