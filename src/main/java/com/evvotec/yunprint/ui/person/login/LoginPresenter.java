/*
 * Turns login-screen actions into HTTP calls through ApiClient and reports the results back to an
 * ILoginView. Each request runs on the IO scheduler and delivers its result on the Android main
 * thread. Each one is added to the shared subscriptions set, so release can clear them all at
 * once. getIdentifyCode asks for a verification code for a phone number, and either shows the
 * server message or has the view reset its countdown. doLogin and doThirdLogin post form bodies
 * and pass any returned user to finishView.
 */
package com.evvotec.yunprint.ui.person.login;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.BaseModel;
import com.evvotec.yunprint.model.UserModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.GsonBuilder;
import com.socks.library.KLog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView>{

    public LoginPresenter(Context context, ILoginView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    /**
     * Requests a code for phone. When DataUtils.isSuccess accepts the response code, the server
     * message is shown. Otherwise resetTime is called, so the view stops the countdown it started
     * right after calling this method and enables its button again.
     */
    public void getIdentifyCode(String phone) {
        subscriptions.add(ApiClient.getRetrofitInstance().userAuthCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(BaseModel bookStoreListItemModel) {
                        if (DataUtils.isSuccess(context, bookStoreListItemModel.getCode())) {
                            iView.showMessage(bookStoreListItemModel.getMessage());
                        }else{
                            iView.resetTime();
                        }
                    }
                }));
    }

    /**
     * Posts tel and code as one form body. isLogin picks the login endpoint when true and the
     * registration endpoint when false. Both paths show the server message and call finishView
     * only when the response carries user data, so a null data field leaves the user on the
     * screen.
     */
    public void doLogin(String tel, String code, boolean isLogin) {
        FormBody formBody=new FormBody.Builder()
                .add("tel",tel)
                .add("code",code)
                .build();
        if(isLogin) {
            subscriptions.add(ApiClient.getRetrofitInstance().userLogin(formBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<UserModel>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSuccess(UserModel data) {
                            iView.showMessage(data.getMessage());
                            if(data.getData()!=null)
                            iView.finishView(data.getData());
                        }
                    }));
        } else {
            subscriptions.add(ApiClient.getRetrofitInstance().userRegist(formBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<UserModel>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSuccess(UserModel data) {
                            // Unlike the login path, finishView runs here before the message is
                            // shown.
                            if(data.getData()!=null)
                                iView.finishView(data.getData());
                         iView.showMessage(data.getMessage());
                            KLog.e(data.toString());
                        }
                    }));
        }
    }

    /**
     * Maps the platform to the op field: SINA gives weibo, QQ gives qq, and every other value,
     * WEIXIN included, gives weixin. The switch therefore always overwrites the initial
     * assignment.
     */
    public void doThirdLogin(SHARE_MEDIA media, Map<String, String> data) {
        String op = "weixin";
        switch (media) {
            case SINA:
                op = "weibo";
                break;
            case QQ:
                op = "qq";
                break;
            default:
                op = "weixin";
                break;
        }
        // Fields are read from the platform profile map under the keys nickname, unionid and
        // headimgurl. nickname fills both name and nickname, and platformDes carries the whole map
        // serialized to JSON by Gson.
        FormBody formBody = new FormBody.Builder()
                .add("op", op)
                .add("name",data.get("nickname"))
                .add("nickname",data.get("nickname"))
                .add("platformDes",new GsonBuilder().create().toJson(data))
                .add("platformId",data.get("unionid"))
                .add("avatar",data.get("headimgurl"))
                .build();
        subscriptions.add(ApiClient.getRetrofitInstance().userThirdLogin(formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(UserModel data) {
                        iView.showMessage(data.getMessage());
                        if(data.getData()!=null)
                            iView.finishView(data.getData());
                    }
                }));
    }
}
