/*
 * Shows the wallet screen. The title and remaining free-print days are set once in init, while the
 * balance is fetched again on each onResume, so it reflects changes made on screens opened from
 * here. Clicks on the bound views arrive in onViewClicked, which either finishes the activity or
 * opens the matching recharge, card, wallet, exchange or coupon screen.
 */
package com.evvotec.yunprint.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.wallet.card.CardActivity;
import com.evvotec.yunprint.ui.wallet.card.SendCouponActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.igexin.sdk.PushService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvleftDay)
    TextView tvLeftDay;

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText(R.string.my_wallect);
        // Reads the stored day count under the key "leftdat" and falls back to 0 when nothing is
        // stored, so that case shows zero days.
        int leftDay = Remember.getInt("leftdat", 0);
        tvLeftDay.setText("剩余免费打印" + leftDay + "天");
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so coming back from a screen opened here
        // triggers a fresh balance request.
        ApiClient.getRetrofitInstance().getBalance(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<String>>() {
                    @Override
                    public void onSuccess(CommonModel<String> t) {
                        if (DataUtils.isSuccess(PushService.context, t.getCode())) {
                            // The balance is stored first, and the label then shows what
                            // DataUtils.getMoney returns, so the view matches the stored value.
                            DataUtils.setMoney(t.getData());
                            tvMoney.setText(DataUtils.getMoney());
                        } else {
                            // A non-success code blanks the label instead of keeping an older
                            // amount.
                            tvMoney.setText("");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tvRecharge, R.id.rlItem0, R.id.rlItem1, R.id.rlItem2,R.id.rlItem3})
    public void onViewClicked(View view) {
        // Ids not listed fall through with no action; iv_back closes this screen without opening
        // another.
        switch (view.getId()) {
            case R.id.tvRecharge:
                startActivity(new Intent(this,RechargeActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlItem0:
                startActivity(new Intent(this, CardActivity.class));
                break;
            case R.id.rlItem1:
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.rlItem2:
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.rlItem3:
                startActivity(new Intent(this, SendCouponActivity.class));
                break;
        }
    }
}
