/*
 * Displays the activity_near_machina layout through BaseActivity and does no setup in init or
 * initPresenter.
 */
package com.evvotec.yunprint.ui.map;

import android.os.Bundle;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

public class NearMachinaActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_near_machina;
    }
}
