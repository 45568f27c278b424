/*
 * Shows the user's consumption history as a paged list that loads more as it scrolls. init sets up
 * the RecyclerView and adapter and fetches page 1; the adapter's load-more callback advances page
 * and fetches again. getDatas requests each page on an IO thread and appends the returned records
 * unchanged on the main thread. The page size then decides whether further loading stays on.
 * RecordAdapter draws every row under the same title, with its time and coloured amount.
 */
package com.evvotec.yunprint.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.RecordInfo;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.widget.CustomLoadMoreView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    RecordAdapter mAdapter;
    /**
     * Page most recently requested; it starts at 1 and only increases.
     */
    int page = 1;

    public static RecordFragment getInstance(Bundle args) {
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new RecordAdapter(R.layout.item_record_layout, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Page 1 is requested directly here, before the listener exists.
        getDatas(page);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the fetch, so the field already names the page being loaded.
                page++;
                getDatas(page);
            }
        }, mRecyclerView);
    }

    public void getDatas(int page) {
        ApiClient.getRetrofitInstance().getConsumeDetail(DataUtils.getToken(),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<RecordInfo>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<RecordInfo>> t) {
                        if (DataUtils.isSuccess(mActivity,t.getCode())) {
                            if(t.getData()!=null) {
                                // Records are appended as they come, so each server record becomes
                                // exactly one row.
                                mAdapter.addData(t.getData());
                                // A page shorter than DEFAULT_PAGE_SIZE ends loading. A full page
                                // re-enables it, so the next scroll to the end requests the
                                // following page.
                                if (t.getData().size() < GlobalConfig.DEFAULT_PAGE_SIZE) {
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    mAdapter.setEnableLoadMore(true);
                                }
                            }else {
                                // A null list also ends loading.
                                mAdapter.setEnableLoadMore(false);
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initPresenter() {

    }

    public class RecordAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {
        public RecordAdapter(int layoutResId, @Nullable List<RecordInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecordInfo item) {
            // Every row gets the same fixed title; only the time and amount vary per record.
            helper.setText(R.id.tvTitle, "打印消费")
                    .setText(R.id.tvTime, item.createAt)
                    .setText(R.id.tvMoney, getRedText(item));
        }

        /**
         * Builds "price元" with no sign and colours all but the last character. For example,
         * realPrice "3.5" gives "3.5元", length 4, so span 0 to 3 colours "3.5".
         */
        private SpannableString getRedText(RecordInfo info) {
            SpannableString spannableString = new SpannableString(info.realPrice+ "元");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_app_main_pink));
            spannableString.setSpan(colorSpan, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }
}
