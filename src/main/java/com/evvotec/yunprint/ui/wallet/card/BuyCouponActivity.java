/*
 * Sets up a screen titled with the send_coupon string and, in init, starts two token-authenticated
 * requests, getCouponCard and getCouponDetail. Each request runs on the io scheduler and delivers
 * its result on the main thread. The two requests are independent and may complete in either
 * order. The layout is activity_buy_coupon, and clicks reach onViewClicked through
 * BuyCouponActivity_ViewBinding.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyCouponActivity extends BaseActivity {
    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText(R.string.send_coupon);

        // Each call reads the token from DataUtils at the moment it is made. subscribeOn(io) keeps
        // the network work off the UI thread, and observeOn(mainThread) lets the handlers touch
        // views.
        ApiClient.getRetrofitInstance().getCouponCard(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<JsonElement>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<JsonElement>> listCommonModel) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        ApiClient.getRetrofitInstance().getCouponDetail(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<JsonElement>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<JsonElement>> listCommonModel) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_buy_coupon;
    }


    /**
     * Receives clicks from both iv_back and tvBuySend, as bound in BuyCouponActivity_ViewBinding,
     * and dispatches on the clicked view's id. The iv_back case finishes the activity.
     */
    @OnClick({R.id.iv_back, R.id.tvBuySend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
