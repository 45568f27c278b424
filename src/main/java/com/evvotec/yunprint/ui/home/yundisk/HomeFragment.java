/*
 * Fragment that only supplies the fragment_home_start layout; it sets up no views and creates no
 * presenter.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.os.Bundle;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseFragment;

public class HomeFragment extends BaseFragment {


    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_home_start;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter() {
    }


}
