/*
 * Shows the redeem code rules from a string resource under a fixed title, with a back button that
 * closes the screen.
 */
package com.evvotec.yunprint.ui.exchange;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

/**
 * The rules of redeem codes.
 */
public class ExchangeInfoActivity extends BaseActivity {
    TextView tvViewTitle;
    TextView tvExchangeInfo;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_exchange_info;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText("兑换规则");
        tvExchangeInfo.setText(R.string.exchange_rules);
    }

    /**
     * Only the back view acts; clicks from any other view passed here are ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
