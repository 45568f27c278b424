/*
 * Shows locally recorded files in a two-column grid, filtered by the type string from its
 * arguments. init builds the grid and asks the presenter for files, which come back through
 * setFiles. A tap hands the row's model to the presenter. The presenter opens the file or, if its
 * path is gone, deletes the record and calls refresh, which reloads with the same type.
 */
package com.evvotec.yunprint.ui.category.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.model.FileModel;
import com.socks.library.KLog;

import java.util.List;

public class FileFilterFragment extends BaseFragment<FileFilterPresenter> implements IFileFilterView {


    RecyclerView mRecyclerView;
    FileGridAdapter mAdapter;
    /**
     * 用来指定显示类型：全部、doc、xls、ppt、pdf
     */
    public static String FILETYPE = "FileTYPE";
    /**
     * Saved in init so that refresh reloads with the same filter.
     */
    String fileType;

    public static FileFilterFragment getInstance(Bundle bundle) {
        FileFilterFragment fileFilterFragment = new FileFilterFragment();
        fileFilterFragment.setArguments(bundle);
        return fileFilterFragment;
    }

    /**
     * 初始化控制器
     */
    @Override
    protected void initPresenter() {
        mPresenter = new FileFilterPresenter(mActivity, this);
    }

    /**
     * 提供布局
     *
     * @return R.layout
     */
    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_file_filter;
    }

    /**
     * 初始化内容
     * bundle
     */
    @Override
    public void init(Bundle bundle) {

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Starts with no data; rows appear only once setFiles supplies a list.
        mAdapter = new FileGridAdapter(R.layout.item_grid_file_layout, null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current list, so it matches the tapped row only
                // while that list is what is shown.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        // The pager adapter always puts this key, so the default is used only when the key is
        // absent.
        fileType = getArguments().getString(FILETYPE, "all");
        mPresenter.getFiles(fileType);

    }

    /**
     * 设置文件显示情况
     *
     * @param fileModels
     */
    @Override
    public void setFiles(List<FileModel> fileModels) {
        // The size log dereferences the list, so callers must pass a non-null list.
        KLog.e("filemodels:" + fileModels.size());
        // setNewData replaces the rows, so a refresh shows each file once.
        mAdapter.setNewData(fileModels);
    }

    @Override
    public void refresh() {
        mPresenter.getFiles(fileType);
    }
}
