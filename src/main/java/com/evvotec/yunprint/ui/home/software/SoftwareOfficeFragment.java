/*
 * Shows the software directory list. init wires a vertical RecyclerView to SoftwareDirAdapter,
 * then asks SoftwareOfficePresenter for the directories, which come back through setDirs and
 * replace the adapter data. Row taps go back to the presenter with the tapped model. A pull-down
 * on the refresh layout does not reload the list; it ends the refresh and opens the gallery
 * picker.
 */
package com.evvotec.yunprint.ui.home.software;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.model.SoftwareDirModel;
import com.evvotec.yunprint.ui.home.PullHeaderDownView;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.widget.Divider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SoftwareOfficeFragment extends BaseFragment<SoftwareOfficePresenter> implements ISoftwareOfficeView {


    @BindView(R.id.rv_software_dir)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    SoftwareDirAdapter mAdapter;



    @Override
    protected void initPresenter() {
        this.mPresenter = new SoftwareOfficePresenter(getActivity(), this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mActivity);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Starts with no data; the list is filled only when the presenter calls setDirs.
        mAdapter = new SoftwareDirAdapter(R.layout.item_software_dir_layout, null);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new Divider(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so it matches whatever list setDirs
                // last installed.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        // Must come after mAdapter is created, because the presenter calls setDirs synchronously
        // and setDirs writes into mAdapter.
        mPresenter.getAllSoftwareDir();

        refreshLayout.setRefreshHeader(new PullHeaderDownView(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After 200 ms the refresh is finished first, then the gallery picker is started
                // with the push_down_for_top enter animation and no exit animation.
                SoftwareOfficeFragment.this.refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftwareOfficeFragment.this.refreshLayout.finishRefresh();

                        SoftwareOfficeFragment.this.mActivity.startActivity(new Intent(mActivity,GalleryPickActivity.class));
                        SoftwareOfficeFragment.this.mActivity.overridePendingTransition(R.anim.push_down_for_top, 0);

                    }
                }, 200);
            }
        });



        // Raises the list above its sibling views in the parent's drawing order.
        mRecyclerView.bringToFront();
    }

    @Override
    public void setDirs(List<SoftwareDirModel> list){
        mAdapter.setNewData(list);
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_software;
    }
}
