/*
 * Shows cloud file entries in a two-column grid, filtered by the type string from its arguments,
 * and downloads an entry when it is tapped. init builds the grid and asks the presenter through
 * getYunFiles, and the entries arrive through setFiles. A tap shows a blocking spinner and runs
 * DownloadFileTask with the shared Dropbox client. On success it hands a model of the downloaded
 * file to the presenter's onItemClick; on failure it logs the error and shows a toast.
 */
package com.evvotec.yunprint.ui.category.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.dropbox.DownloadFileTask;
import com.evvotec.yunprint.dropbox.DropboxClientFactory;
import com.evvotec.yunprint.model.DropboxFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.home.yundisk.YunFileModelAdapter;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

public class YunFileFilterFragment extends BaseFragment<YunFileFilterPresenter> implements IYunFileFilterView {

    boolean isFromLoacl;
    RecyclerView mRecyclerView;
    YunFileModelAdapter mAdapter;
    /**
     * 用来指定显示类型：全部、doc、xls、ppt、pdf
     */
    public static String FILETYPE = "FileTYPE";
    /**
     * Kept from init so that refresh reloads with the same filter.
     */
    String fileType;

    public static YunFileFilterFragment getInstance(Bundle bundle) {
        YunFileFilterFragment fileFilterFragment = new YunFileFilterFragment();
        fileFilterFragment.setArguments(bundle);
        return fileFilterFragment;
    }

    /**
     * 初始化控制器
     */
    @Override
    protected void initPresenter() {
        mPresenter = new YunFileFilterPresenter(mActivity, this);
        isFromLoacl = Remember.getBoolean("form_local",true);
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
        // Uses the cloud adapter from the home screen with the same cell layout as the local grid.
        mAdapter = new YunFileModelAdapter(R.layout.item_grid_file_layout, null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold DropboxFileModel objects, which are passed as they are to the
                // download.
                downloadFile(mAdapter.getData().get(position));
            }
        });
        // The pager adapter always sets this key, so the default is used only when the key is
        // absent.
        fileType = getArguments().getString(FILETYPE, "all");
        mPresenter.getYunFiles(fileType);

    }

    /**
     * 设置文件显示情况
     *
     * @param fileModels
     */
    @Override
    public void setFiles(List<DropboxFileModel> fileModels) {
        KLog.e("filemodels:" + fileModels.size());
        // setNewData replaces the rows, so a refresh shows each file once.
        mAdapter.setNewData(fileModels);

    }


    @Override
    public void refresh() {
        mPresenter.getYunFiles(fileType);

    }

    /**
     * Each tap starts its own task and dialog. The dialog cannot be cancelled, so it stays up
     * until one of the callbacks dismisses it.
     */
    private void downloadFile(DropboxFileModel string) {

        ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Downloading");
        progressDialog.show();

        // Both callbacks dismiss the dialog first, so it closes on success, on a null result and
        // on error alike.
        new DownloadFileTask(mActivity, DropboxClientFactory.getClient(), new DownloadFileTask.Callback() {
            @Override
            public void onDownloadComplete(File result) {
                progressDialog.dismiss();
                // A null result closes the dialog without opening anything.
                if (result != null) {
                    // The downloaded file is wrapped in a FileModel and passed to onItemClick, the
                    // same entry point a tap on a local row uses.
                    mPresenter.onItemClick(new FileModel(result));
                }

            }

            @Override
            public void onError(Exception e) {
                progressDialog.dismiss();
                KLog.e("Failed to download file.", e);
                Toast.makeText(mActivity,
                        "An error has occurred",
                        Toast.LENGTH_SHORT).show();
            }
        }).execute(string);
    }

}
