/*
 * Shows the locally recorded opened files in a list, reloading it through the presenter on every
 * resume and whenever an OPEN_FILE event arrives. Row taps go to the presenter, which decides how
 * to open the file. Swipe deletion removes the database record, reloads the list, then asks the
 * presenter to delete the cloud copy. The presenter reports back through setListData and
 * showLoading. Pulling the list down does not reload it; instead it opens the gallery picker.
 */
package com.evvotec.yunprint.ui.home.near;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.norveto.baselib.utils.Remember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.home.PullHeaderDownView;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecentlyOfficeFragment extends BaseFragment<RecentlyOfficePresenter> implements IRecentlyOfficeView{

    @BindView(R.id.rv_file)
    RecyclerView mRecyclerView;
    @BindView(R.id.avl_loading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;
    @BindView(R.id.iv_empty_view)
    ImageView mIvEmptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    FileModelAdapter mAdapter;
    /**
     * Current loading dialog, or null when none is showing.
     */
    Dialog dialog;

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_recently;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RecentlyOfficePresenter(getActivity(),this);
    }

    @Override
    @Subscribe
    public void onEvent(BaseEvent event) {
        if(event.getMessage() != null){
            if(event.getMessage().equals("OPEN_FILE")){
                if(mPresenter == null) return;
                // The reload goes through runOnUiThread because the event may be delivered on the
                // posting thread, and the reload updates views.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getAllOpenFileModel();
                      }
                });
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mAVLoadingIndicatorView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置适配器
        mAdapter = new FileModelAdapter(R.layout.item_cloud_file,null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which setListData replaces on
                // each reload.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        mAdapter.setOnDelListener(new FileModelAdapter.onSwipeListener() {
            @Override
            public void onDel(FileModel model) {
                KLog.e(model.toString());
                // The local record is removed first, so the reload right after no longer lists it.
                // The cloud delete runs last, and the presenter skips it when the file has no
                // cloud id.
                DbHelper.getInstance().delFileModelByObjectId(model.getObjectId());
                mPresenter.getAllOpenFileModel();
                mPresenter.delCloudFile(model);
            }

          @Override
          public void onTop(int pos) {
          }
        });
      refreshLayout.setRefreshHeader(new PullHeaderDownView(mActivity));
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
          // After 200 ms the refresh header is closed and the gallery picker opens with a
          // push-down animation; no data is reloaded.
          RecentlyOfficeFragment.this.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
              RecentlyOfficeFragment.this.refreshLayout.finishRefresh();

              mActivity.startActivity(new Intent(mActivity, GalleryPickActivity.class));
              mActivity.overridePendingTransition(R.anim.push_down_for_top, 0);
            }
          }, 200);
        }
      });

        // Raises the list above its sibling views in the parent's drawing order.
        mRecyclerView.bringToFront();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the readme_show_first preference flag each time this screen comes back into view.
        Remember.putBoolean("readme_show_first", false);
        getAllOpenFile();
    }

    /**
     * 数据加载
     * @param list
     */
    @Override
    public void setListData(List<FileModel> list) {
        mAdapter.setNewData(list);
        // The adapter's data is checked rather than the argument, so the empty image follows
        // whatever the adapter ends up holding.
        if(mAdapter.getData().size() == 0){
            mIvEmptyView.setVisibility(View.VISIBLE);
        }else {
            mIvEmptyView.setVisibility(View.GONE);
        }
        // Marks load-more as ended, since the whole list arrives in one call.
        mAdapter.loadMoreEnd();
    }

    public void getAllOpenFile(){
        mPresenter.getAllOpenFileModel();
        // The presenter reads the database synchronously, so the spinner shown in init can be
        // hidden straight after the call.
        mAVLoadingIndicatorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (!isLoading) {
            if (dialog != null) {
                dialog.dismiss();
                // Cleared so a later showLoading(true) builds a new dialog.
                dialog = null;
            }
        } else {
            dialog = UIUtils.showLoading(mActivity);
            if (dialog != null) {
                // A failure to show the dialog is only logged, and dialog stays set, so a later
                // call with false still dismisses it.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void getUpdateFile(){

    }

}
