/*
 * Lists the printable files of one folder in a two-column grid, newest first. The folder is passed
 * as a SoftwareDirModel in the intent extra SOFTWAREDIR. init sets the title from the folder and
 * builds the grid, then refresh scans the folder. Each tap passes the tapped FileModel to
 * FileFilterPresenter.onItemClick.
 */
package com.evvotec.yunprint.ui.receivefile;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.SoftwareDirModel;
import com.evvotec.yunprint.ui.category.fragment.FileFilterPresenter;
import com.evvotec.yunprint.ui.category.fragment.FileGridAdapter;
import com.evvotec.yunprint.ui.category.fragment.IFileFilterView;
import com.evvotec.yunprint.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The printable files that other apps sent to this app, newest first; a tap opens one in the
 * reader.
 */
public class ReceiveFileActivity extends BaseActivity<FileFilterPresenter> implements IFileFilterView {
    private SoftwareDirModel softwareDir;
    private FileGridAdapter mAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_receive_file;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FileFilterPresenter(mActivity, this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra must be present: its name becomes the title and its path is what refresh
        // scans.
        softwareDir = (SoftwareDirModel) getIntent().getSerializableExtra("SOFTWAREDIR");
        ((TextView) findViewById(R.id.tv_view_title)).setText(softwareDir.getName());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_file);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The grid starts with no data; refresh fills it.
        mAdapter = new FileGridAdapter(R.layout.item_grid_file_layout, null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is taken from the adapter's current data, so it matches the list that
                // refresh last set.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        refresh();
    }

    @Override
    public void refresh() {
        List<FileModel> files = new ArrayList<>();
        // listFiles returns null when the path is not a readable folder. The list then stays empty
        // and the grid shows nothing.
        File[] list = new File(softwareDir.getPath()).listFiles();
        if (list != null) {
            for (File file : list) {
                // Subfolders, and files that isYunPrintFile rejects, are skipped; only the top
                // level of the folder is scanned.
                if (file.isFile() && FileUtils.isYunPrintFile(file)) {
                    files.add(new FileModel(file));
                }
            }
        }
        Collections.sort(files, new Comparator<FileModel>() {
            @Override
            public int compare(FileModel a, FileModel b) {
                // The arguments are swapped to sort in descending order, so a file modified later
                // comes first. Long.compare avoids the overflow that subtracting and casting to
                // int could cause.
                return Long.compare(b.getLastModified(), a.getLastModified());
            }
        });
        setFiles(files);
    }

    @Override
    public void setFiles(List<FileModel> fileModels) {
        // setNewData replaces the whole list, so each refresh shows the folder as it is at that
        // moment.
        mAdapter.setNewData(fileModels);
    }
}
