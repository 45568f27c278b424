/*
 * Lists five entry types, each an icon and a label string, in a vertical RecyclerView. The rows
 * are shown through TypeAdapter with the item_click_type row layout. The screen uses no presenter,
 * so initPresenter is empty.
 */
package com.evvotec.yunprint.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.TypeModel;
import com.evvotec.yunprint.ui.home.yundisk.TypeAdapter;

import java.util.ArrayList;

/**
 * 几种类型
 */
public class CommonActivity extends BaseActivity {
    RecyclerView mRecyclerView;


    TypeAdapter mAdapter;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_common_start;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void init(Bundle bundle) {

        // Requires mRecyclerView to be bound before init runs; the list is built once per init and
        // handed straight to the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new TypeAdapter(R.layout.item_click_type, getTabs());
        mRecyclerView.setAdapter(mAdapter);

    }

    private ArrayList<TypeModel> getTabs() {
        // Insertion order here is the display order, top to bottom.
        ArrayList<TypeModel> mTabList = new ArrayList<>();
        mTabList.add(new TypeModel(R.drawable.guide_xxh, R.string.type_guide));
        mTabList.add(new TypeModel(R.drawable.file_xxh, R.string.type_file));
        mTabList.add(new TypeModel(R.drawable.shoot_xxh, R.string.type_shoot));
        mTabList.add(new TypeModel(R.drawable.add_xxh, R.string.type_add));
        mTabList.add(new TypeModel(R.drawable.ic_big1, R.string.type_credentials));
        return mTabList;
    }
}
