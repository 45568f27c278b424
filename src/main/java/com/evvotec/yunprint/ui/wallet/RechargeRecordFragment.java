/*
 * Shows the user's recharge history as a paged list that loads more as it scrolls. init builds the
 * RecyclerView and adapter and asks getDatas for page 1; each load-more request from the adapter
 * bumps page and fetches the next one. getDatas runs the request on an IO thread and handles the
 * result on the main thread. There addData turns each server record into zero, one or two display
 * rows before appending them, and the page size decides whether more loading stays on.
 * RecordAdapter then draws each row with its title, time and coloured amount.
 */
package com.evvotec.yunprint.ui.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargeRecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    RecordAdapter mAdapter;
    /**
     * Page most recently requested; it starts at 1 and only grows, because it is advanced before
     * each load-more fetch.
     */
    int page = 1;

    /**
     * Only stores args on the fragment; nothing shown here reads them.
     */
    public static RechargeRecordFragment getInstance(Bundle args) {
        RechargeRecordFragment fragment = new RechargeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts with no data; rows arrive only through addData.
        mAdapter = new RecordAdapter(R.layout.item_record_layout, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Page 1 is requested directly, before the load-more listener is attached, so the first
        // load does not go through the listener.
        getDatas(page);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the call, so the field holds the page being requested; the
                // first scroll to the end moves it from 1 to 2.
                page++;
                getDatas(page);
            }
        }, mRecyclerView);
    }

    /**
     * The parameter shadows the page field, so callers pass the page they want. Results are
     * observed on the main thread, so onSuccess can touch the adapter directly.
     */
    public void getDatas(int page) {
        ApiClient.getRetrofitInstance().getRechargeDetail(DataUtils.getToken(),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<RecordInfo>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<RecordInfo>> t) {
                        if (DataUtils.isSuccess(mActivity,t.getCode())) {
                            if(t.getData()!=null) {
                                addData(t.getData());
                                // The check counts server records, not the rows addData built, so
                                // a page whose records expand into extra rows is still judged by
                                // its raw size. A short page means the last page was reached.
                                if (t.getData().size() < GlobalConfig.DEFAULT_PAGE_SIZE) {
                                    mAdapter.setEnableLoadMore(false);
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                    mAdapter.setEnableLoadMore(true);
                                }
                            }else {
                                // A null data list is treated as the end of the history.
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

    /**
     * Maps records by type. Type 1 is a payment whose title depends on the payment code, types 2
     * and 3 get fixed titles, and any other type is dropped. Rows are collected first and appended
     * in one call, so the adapter updates once per page.
     */
    private void addData(List<RecordInfo> data){
        List<RecordInfo> realData = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            RecordInfo info = data.get(i);
            if(info.type==1){
                if(info.payment==11){//微信
                    realData.add(new RecordInfo(info.createAt,info.realPrice,"微信支付"+info.realPrice+"元"));
                }else if(info.payment==21){
                    realData.add(new RecordInfo(info.createAt,info.realPrice,"支付宝支付"+info.realPrice+"元"));
                }else {
                    // Adds a cashback row ahead of the payment row only when the extra amount is
                    // non-empty and parses as an integer above zero. For example, "5" gives two
                    // rows for one record, while "0" gives one.
                    if(!TextUtils.isEmpty(info.rechargeCardExtra) && Integer.valueOf(info.rechargeCardExtra)>0){
                        realData.add(new RecordInfo(info.createAt,info.rechargeCardExtra,"充值返现"));
                    }
                    // The conditional takes everything after the colon as its else branch, so an
                    // empty payTypeName yields an entirely empty title rather than one missing
                    // only the name.
                    realData.add(new RecordInfo(info.createAt,info.realPrice,TextUtils.isEmpty(info.payTypeName)?"":info.payTypeName+"支付"+info.realPrice+"元"));
                }
            }else if(info.type==2){
                realData.add(new RecordInfo(info.createAt,info.realPrice,"转转兑换码支付"));
            }else if(info.type==3){
                realData.add(new RecordInfo(info.createAt,info.realPrice,"订单退款"));
            }
        }
        mAdapter.addData(realData);

    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Binds one RecordInfo per row into the item_record_layout views.
     */
    public class RecordAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {
        public RecordAdapter(int layoutResId, @Nullable List<RecordInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecordInfo item) {
            helper.setText(R.id.tvTitle, item.showTitle)
                    .setText(R.id.tvTime, item.createAt)
                    .setText(R.id.tvMoney, getRedText(item.realPrice));
        }

        /**
         * Wraps the price as "+price元" and colours every character but the last. For example, "10"
         * becomes "+10元", length 4, span 0 to 3, so "+10" is coloured and the unit keeps the
         * default colour.
         */
        private SpannableString getRedText(String price) {
            SpannableString spannableString = new SpannableString("+" + price + "元");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_app_main_pink));
            spannableString.setSpan(colorSpan, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }
}
