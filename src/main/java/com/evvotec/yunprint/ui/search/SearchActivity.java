/*
 * Searches the stored file records by name as the user types and shows the hits in a two-column
 * grid. Every edit of the search box calls refresh. refresh queries DbHelper, drops rows with the
 * jpg suffix and replaces the adapter's data. Each tap passes the tapped FileModel to
 * FileFilterPresenter.onItemClick.
 */
package com.evvotec.yunprint.ui.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.category.fragment.FileFilterPresenter;
import com.evvotec.yunprint.ui.category.fragment.FileGridAdapter;
import com.evvotec.yunprint.ui.category.fragment.IFileFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds stored files whose name holds the typed text; a tap opens the file in the reader.
 */
public class SearchActivity extends BaseActivity<FileFilterPresenter> implements IFileFilterView {
    private EditText mEdtSearch;
    private FileGridAdapter mAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FileFilterPresenter(mActivity, this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_file);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The grid starts empty, and nothing is shown until text is typed.
        mAdapter = new FileGridAdapter(R.layout.item_grid_file_layout, null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is read from the current data, so a tap after a new search gets a hit
                // from that search.
                mPresenter.onItemClick(mAdapter.getData().get(position));
            }
        });
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so each keystroke starts a new database query.
                refresh();
            }
        });
    }

    /**
     * Picture orders are stored rows too, but not files: they are left out.
     */
    @Override
    public void refresh() {
        // The text is trimmed, so input made only of spaces counts as empty and clears the
        // results.
        String name = mEdtSearch.getText().toString().trim();
        List<FileModel> hits = new ArrayList<>();
        // Empty input gives an empty list, not every stored record.
        if (!TextUtils.isEmpty(name)) {
            for (FileModel fileModel : DbHelper.getInstance().findFileModelByName(name)) {
                if (!"jpg".equals(fileModel.getSuffix())) {
                    hits.add(fileModel);
                }
            }
        }
        setFiles(hits);
    }

    @Override
    public void setFiles(List<FileModel> fileModels) {
        // Replaces the grid's whole list with the hits.
        mAdapter.setNewData(fileModels);
    }
}
