/*
 * Shows the user's wallet balance and sends taps to the recharge screen, the recharge-history
 * screen or back. The balance is fetched from the server in onResume, so it refreshes each time
 * the screen comes to the front, including after returning from recharging. The view fields are
 * filled, and clicks routed to onViewClicked, by MyWalletActivity_ViewBinding.
 */
package com.evvotec.yunprint.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.utils.DataUtils;
import com.igexin.sdk.PushService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity {

    /**
     * Assigned by the binding class, so it is null until binding has run.
     */
    TextView tvMoney;
    TextView tvRecharge;
    TextView tvViewTitle;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only the title is set here, because the balance request lives in onResume.
        tvViewTitle.setText(R.string.my_wallect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the TextView is touched only from the UI thread.
        ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<String>>() {
                    @Override
                    public void onSuccess(CommonModel<String> model) {
                        // On a success code the value is stored through DataUtils.setMoney and
                        // then read back, so the text shown is whatever DataUtils.getMoney
                        // returns; on any other code the amount is blanked.
                        if (DataUtils.isSuccess(PushService.context, model.getCode())) {
                            DataUtils.setMoney(model.getData());
                            tvMoney.setText(DataUtils.getMoney());
                        } else {
                            tvMoney.setText("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called by the binding's listeners for three ids; any other id falls through the switch and
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRecharge:
                startActivity(new Intent(MyWalletActivity.this, RechargeActivity.class));
                break;
            case R.id.tvRechargeRecord:
                startActivity(new Intent(MyWalletActivity.this, RechargeRecordActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
