/*
 * Shows a screen of five tabs over a pager, each page a file list filtered by type, with back and
 * search buttons in a title bar. A stored boolean under "form_local" (default true) is read in
 * initPresenter and decides whether the pages list local files or cloud files. For cloud lists the
 * search button is hidden. Clicks on the two buttons reach onClick through the view binding class,
 * and search is handed to the presenter.
 */
package com.evvotec.yunprint.ui.category;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

public class FileCategoryActivity extends BaseActivity<FileCategoryPresenter> implements IFileCategoryView {

    ImageView mIvBack;
    ImageView mIvSearch;
    TextView mTvViewTitle;
    TabLayout tabLayout;
    ViewPager viewPager;
    RelativeLayout mRlTitleBar;
    /**
     * Copied from stored preferences in initPresenter; init reads it both for the adapter and for
     * the search button, so it must be set before init runs.
     */
    boolean isFromLoacl;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_file_category;
    }

    @Override
    protected void initPresenter() {
        isFromLoacl = Remember.getBoolean("form_local",true);
        mPresenter = new FileCategoryPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTvViewTitle.setText("文件分类");
        // Tab titles double as the filter type each page receives; the first, "全部", is the exact
        // value the presenter treats as showing every file.
        String[] temp = new String[]{"全部", "doc", "xls", "ppt", "pdf"};

        FileCategoryFragmentAdapter fileCategoryFragmentAdapter = new FileCategoryFragmentAdapter(getSupportFragmentManager(), temp, isFromLoacl);
        viewPager.setAdapter(fileCategoryFragmentAdapter);
        viewPager.setCurrentItem(0, false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setScrollPosition(0, 0f, true);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fixed mode with fill gravity makes the five tabs share the bar's width instead of
        // scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Only the local lists offer search; GONE also removes the button's space from the title
        // bar.
        if (!isFromLoacl){
            mIvSearch.setVisibility(View.GONE);
        }

    }

    /**
     * Shared handler for both title-bar buttons; a click from any other view id falls through the
     * switch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                mPresenter.startSearchActivity();
                break;
        }
    }

}
