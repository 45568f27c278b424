/*
 * Shows the feedback topics for file uploads and opens a detail screen for the tapped one. init
 * reads an optional order from the intent, asks the presenter to load topics for the current user,
 * and installs an empty adapter. The presenter later calls showFeedbacks, which appends one fixed
 * entry and hands the list to the adapter. Tapping a row sends that FeedbackItem to
 * FeedbackDetailActivity as a Serializable extra.
 */
package com.evvotec.yunprint.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.FeedbackItem;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.utils.DataUtils;

import java.io.Serializable;
import java.util.List;

public class FeedbackFileActivity extends BaseActivity<FeedbackPresenter> implements IFeedbackView {
    /**
     * Stays null when the launching intent has no "extra_orderinfo" extra.
     */
    OrderInfo orderInfo;

    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FeedbackItemAdapter feedbackItemAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback_file;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FeedbackPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if(getIntent().hasExtra("extra_orderinfo")){
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        }
        mTvViewTitle.setText("文件上传反馈");
        // Safe to call before the adapter exists: the result is observed on the main thread and
        // posted there, so showFeedbacks runs only after init returns.
        mPresenter.getFeedback(DataUtils.getUserInfo());

        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        // Passing null gives the adapter an empty list until setNewData replaces it.
        feedbackItemAdapter = new FeedbackItemAdapter(R.layout.item_feedback_layout, null);
        recyclerView.setAdapter(feedbackItemAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int pos) {
                Intent intent = new Intent(mActivity, FeedbackDetailActivity.class);
                // The cast means FeedbackItem must be Serializable; pos indexes the adapter's
                // current data, including the appended fixed entry.
                intent.putExtra("extra_value", (Serializable) feedbackItemAdapter.getData().get(pos));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right_aciton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(boolean success) {

    }

    @Override
    public void showFeedbacks(List<FeedbackItem> itemList) {
        // A null or empty result shows an error message and leaves the adapter's previous rows,
        // empty at first, as they are.
        if(itemList==null || itemList.size()==0){
            showMessage("加载错误");
            return;
        }

        // Appended only after the check, so the fixed row appears only when the server returned
        // items; 3 items give 4 rows, with this one last. The list is changed in place, so it must
        // be modifiable.
        itemList.add(new FeedbackItem("期望优化哪些功能","新增,优化"));
        feedbackItemAdapter.setNewData(itemList);
    }

    private class FeedbackItemAdapter extends BaseQuickAdapter<FeedbackItem, BaseViewHolder> {

        public FeedbackItemAdapter(int layoutResId, List<FeedbackItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedbackItem item) {
            // Each row shows the item's title and subTitle in the two text views of
            // item_feedback_layout.
            helper.setText(R.id.tvFeedbackTitle,item.title)
                    .setText(R.id.tvFeedbackSubTitle,item.subTitle);
        }


    }

}
