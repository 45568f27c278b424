/*
 * Loads the user's own invite code and invite ranking, and requests a WeChat share, for
 * IShareRankingView. Each public method sends one Retrofit call carrying the token from
 * DataUtils.getToken(), does the network work on the io scheduler and delivers the reply on the
 * Android main thread, where the view may be touched. All three store their Subscription in the
 * same inherited subscription field, so a newer call replaces the handle of an older one and
 * release() cancels only the latest. A reply counts as good only when DataUtils.isSuccess accepts
 * its code.
 */
package com.evvotec.yunprint.ui.share;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareRankingPresenter extends BasePresenter<IShareRankingView> {

    public ShareRankingPresenter(Context context, IShareRankingView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The field stays null until one of the request methods has run, so calling release()
        // before any request does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 获取本人邀请码
     */
    public void getUserInviteCode() {
        subscription = ApiClient
                .getRetrofitInstance()
                .getUserInviteCode(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onSuccess(CommonModel<InviteCodeModel> commonModel) {
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.updateInviteCode(commonModel.getData().getInviteCode());
                        } else {
                            iView.showMessage(commonModel.getMessage());
                        }
                    }

                    // Nothing is done on completion; all handling of the reply happens in
                    // onSuccess.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取邀请排名
     */
    public void getUserInviteRanking() {
        subscription = ApiClient
                .getRetrofitInstance()
                .getUserInviteRanking(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<UserInfo>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<UserInfo>> commonModel) {
                        // The whole reply is logged before its code is checked, so failed replies
                        // are logged too.
                        KLog.e(commonModel.toString());
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.setData(commonModel.getData());
                        } else {
                            iView.showMessage(commonModel.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交微信分享请求，成功后执行分享
     */
    public void shareGet() {
        KLog.e("token " + DataUtils.getToken());
        // The form fields platform=wx and type=2 make up the share request body, which is sent
        // together with the token.
        FormBody requestBody = new FormBody.Builder()
                .add("platform", "wx")
                .add("type", "2")
                .build();
        subscription = ApiClient
                .getRetrofitInstance()
                .postInvite(DataUtils.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onSuccess(CommonModel<InviteCodeModel> commonModel) {
                        KLog.e(commonModel.toString());
                        // Only a good reply starts the share. On any other code nothing reaches
                        // the view, whereas the two getters show the server's message in that
                        // case.
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.doShare(commonModel.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
