/*
 * Requests a share payload for a notice and passes it to the view. shareGet posts a form with the
 * saved token, a fixed platform value, the notice id and the caller's type. The call runs on an IO
 * thread and its answer is handled on the main thread. The view gets the data through showShare
 * only when DataUtils.isSuccess accepts the response code. release does nothing here.
 */
package com.evvotec.yunprint.ui.notice.detail;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.utils.DataUtils;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeDetailPresenter extends BasePresenter<INoticeDetailView> {

    public NoticeDetailPresenter(Context context, INoticeDetailView iView) {
        super(context, iView);
    }


    /**
     * type goes out unchanged as text. The token is sent twice: once in the form and once as a
     * separate argument to postInvite.
     */
    public void shareGet(NoticeInfo noticeInfo,int type) {

        FormBody requestBody = new okhttp3.FormBody.Builder()
                .add("token", DataUtils.getToken())
                .add("platform","wx")
                .add("aid",noticeInfo.getId()+"")
                .add("type",type+"")
                .build();
        // Assigning to subscription replaces whatever reference an earlier shareGet call left
        // there.
        subscription = ApiClient.getRetrofitInstance()
                .postInvite(DataUtils.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onSuccess(CommonModel<InviteCodeModel> stringCommonModel) {
                        // If this check rejects the code, the call ends with no view update from
                        // here.
                        if (DataUtils.isSuccess(context, stringCommonModel.getCode())) {
                            iView.showShare(stringCommonModel.getData());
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
