/*
 * Fetches the coupon summary and wallet balance for NewPersonActivity and passes the results to
 * its view. Each request is built with the stored token, runs on an io thread and is delivered on
 * the main thread. Its subscription is added to subscriptions so release can clear them.
 */
package com.evvotec.yunprint.ui.person;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.CouponModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewPersonPresenter extends BasePresenter<INewPersonView> {

    public NewPersonPresenter(Context context, INewPersonView iView) {
        super(context, iView);
    }


    /**
     * Clears the subscriptions added by updateData and getBalance.
     */
    @Override
    public void release() {
        subscriptions.clear();

    }


    public void updateData() {
        KLog.e(DataUtils.getUserInfo().toString());
        subscriptions.add(ApiClient.getRetrofitInstance().getUserCoupon(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<CouponModel>>() {
                    @Override
                    public void onSuccess(CommonModel<CouponModel> model) {
                        iView.dismissLoading();
                        // isSuccess also receives the context. On any failure code a zeroed
                        // CouponModel is sent, so the view shows 0天 and 0 张 instead of stale
                        // numbers.
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            iView.setData(model.getData());
                        } else {
                            CouponModel couponModel = new CouponModel();
                            couponModel.setLeftDay(0);
                            couponModel.setTodayFree(0);
                            iView.setData(couponModel);
                        }
                        KLog.e(model.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    public void getBalance() {
        subscriptions.add(ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<String>>() {
                    @Override
                    public void onSuccess(CommonModel<String> model) {
                        iView.dismissLoading();
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            // The amount is stored first and then read back through getMoney, so
                            // the label shows the value as DataUtils returns it, prefixed with "¥
                            // ".
                            DataUtils.setMoney(model.getData());
                            iView.showBalance("¥ "+DataUtils.getMoney());
                        } else {
                            // A failure code blanks the balance label instead of keeping an old
                            // amount.
                            iView.showBalance("");
                        }
                        KLog.e(model.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }



}
