/*
 * Fetches the list of refund reasons for the current token on the io scheduler and delivers the
 * reply on the main thread. A success code passes the list to the view through addDatas, and any
 * other code shows the server's message instead. The subscription goes into the inherited field so
 * release can cancel it; a second fetch overwrites that field, so only the latest request can be
 * cancelled.
 */
package com.evvotec.yunprint.ui.order.refund;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.RefundInfoModel;
import com.evvotec.yunprint.utils.DataUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundPresenter extends BasePresenter<IRefundView> {

    public RefundPresenter(Context context, IRefundView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The null check covers release being called before any fetch has started.
        if(subscription != null) subscription.unsubscribe();
    }

    public void getRefundDialogMessages(){
        subscription = ApiClient.getRetrofitInstance().refundReason(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<RefundInfoModel>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<RefundInfoModel>> model) {
                        if(DataUtils.isSuccess(context , model.getCode()))iView.addDatas(model.getData());
                        else iView.showMessage(model.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
