/*
 * Shows notices as a paged list with pull-to-refresh and load-more on scroll, driven by
 * NoticeListPresenter. init wires the adapter and listeners and ends with loadFirst. A refresh
 * resets the page counter to 1, and a load-more request raises it before asking the presenter. The
 * presenter answers through setNotices or loadFail, which read that same page field to choose
 * between replacing and appending rows, or to roll the counter back. The loading dialog is created
 * on the first request and reused for every later one.
 */
package com.evvotec.yunprint.ui.notice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.baselib.utils.Remember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.CustomLoadMoreView;

import java.util.List;

public class NoticeListActivity extends BaseActivity<NoticeListPresenter> implements INoticeListView {
    RelativeLayout mRlTitleBar;
    ImageView mIvBack;
    TextView mTvViewTitle;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    NoticeAdapter mAdapter;
    /**
     * Number of the page last requested. The value 1 marks a fresh load that replaces the list.
     */
    int page = 1;
    Dialog mDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new NoticeListPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTvViewTitle.setText("消息通知");
        // Opening this screen sets the value stored under "badge_num" back to zero.
        Remember.putInt("badge_num",0);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with null data. The first setNotices call fills it through
        // setNewData.
        mAdapter = new NoticeAdapter(R.layout.item_notice_layout, null);
        // The custom footer is shown while the next page loads, and it is also what loadMoreEnd
        // and loadMoreFail change.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is looked up by adapter position and handed to the presenter,
                // which opens the detail screen with it.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirst();
            }
        });
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is incremented before the request, so setNotices sees a page above 1
                // and appends; loadFail steps it back.
                mPresenter.getAllNotice(++page, GlobalConfig.DEFAULT_PAGE_SIZE);
            }
        }, mRecyclerView);
        // The first load shows the refresh indicator, as if the user had pulled down.
        loadFirst();
    }

    private void loadFirst() {
        // setRefreshing(true) is posted to the view's message queue instead of being called
        // directly during init.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Resetting the page to 1 before the request makes setNotices replace the rows instead of
        // appending.
        page = 1;
        mPresenter.getAllNotice(page, GlobalConfig.DEFAULT_PAGE_SIZE);
    }

    /**
     * The view binding attaches this to the back view. It closes the screen.
     */
    public void onClick() {
        finish();
    }

    @Override
    public void setNotices(List<NoticeInfo> data) {
        // The refresh indicator is switched off a second later, not at once. The null check covers
        // unbind having cleared mSwipeRefreshLayout in the meantime.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
        // Page 1 replaces all rows and removes footer views. Any higher page is appended to what
        // is already shown.
        if (page == 1) {
            mAdapter.removeAllFooterView();
            mAdapter.setNewData(data);
        } else {
            mAdapter.addData(data);
        }
        // A short page marks the end. With DEFAULT_PAGE_SIZE at 20, a reply of 12 items calls
        // loadMoreEnd, while exactly 20 calls loadMoreComplete, so the next scroll can ask for
        // page 2.
        if (data.size() < GlobalConfig.DEFAULT_PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Load-more is enabled again after every page that arrives.
        mAdapter.setEnableLoadMore(true);

    }

    @Override
    public void loadFail() {
        // On page 1 only the indicator stops, and the list keeps whatever it already showed.
        mSwipeRefreshLayout.setRefreshing(false);
        // A page that did not come is asked for again when the footer is tapped.
        if (page > 1) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showLoading() {
        // The dialog from UIUtils is created only once and then shown again on later requests.
        if (null != mDialog) {
            mDialog.show();
        } else {
            mDialog = UIUtils.showLoading(mActivity);
            mDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_actlist;
    }
}
