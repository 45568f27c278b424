/*
 * Shows a static help screen titled 常见问题 using the activity_coupon_qus layout; the back button,
 * wired by CouponQusActivity_ViewBinding, finishes it.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.os.Bundle;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class CouponQusActivity extends BaseActivity {

    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText("常见问题");

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coupon_qus;
    }

    /**
     * Takes no View argument because iv_back is the only bound click, so there is nothing to tell
     * apart.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
