/*
 * Shows one tab of the order list by picking a status code and row layout from the tab name in the
 * arguments, then paging orders for that status through the presenter. loadFirst resets the page
 * to 1 and each scroll to the end increments it. Results return through setOrders, which filters
 * them, replaces or appends them, and decides whether more can load. Row and button taps are
 * routed by view id to the presenter, a delete confirmation, the refund screen or the machine map.
 * An "UPDATE_ORDER" event, or a successful refund on the finished tab, reloads the list.
 */
package com.evvotec.yunprint.ui.order.status;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.map.MachineMapActivity;
import com.evvotec.yunprint.ui.order.refund.RefundActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.CustomLoadMoreView;
import com.socks.library.KLog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AllStatusFragment extends BaseFragment<OrderStatusFragmentPresenter> implements IOrderStatusFragmentView {


    public static final String ORDERTYPE = "ORDERTYPE";
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    AVLoadingIndicatorView mAVLoadingIndicatorView;
    int layoutId;
    OrderModelAdapter mAdapter;
    LinearLayoutManager layoutManager;
    /**
     * status stays 0 when the tab name matches none of the known names; page is 1-based and shared
     * by loadFirst, load-more and setOrders.
     */
    int status = 0, page = 1;
    UserInfo userInfo;
    Dialog mDialog;

    public static AllStatusFragment getInstance(Bundle bundle) {
        AllStatusFragment fragment = new AllStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderStatusFragmentPresenter(getActivity(), this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The ORDERTYPE argument must be present because equals is called on it. The layout starts
        // as the pending-payment one, so an unknown name still has a layout.
        String orderType = getArguments().getString(ORDERTYPE);
        mAVLoadingIndicatorView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutId = R.layout.item_order_pay_layout;
        if (orderType.equals("待支付")) {
            status = 1;
            layoutId = R.layout.item_order_pay_layout;
        } else if (orderType.equals("进行中")) {
            status = 2;
            layoutId = R.layout.item_order_processing_layout;
        } else if (orderType.equals("已完成")) {
            status = 3;
            layoutId = R.layout.item_order_finish_layout;

        } else if (orderType.equals("已失效")) {
            status = 4;
            layoutId = R.layout.item_order_fail_layout;

        } else if (orderType.equals("退款/售后")) {
            // The refund tab uses status 5 but the finished-order layout.
            status = 5;
            layoutId = R.layout.item_order_finish_layout;
        }

        mAdapter = new OrderModelAdapter(layoutId, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.checkOrder(mAdapter.getData().get(position));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivDelOrder:
                        showDelDialog(mAdapter.getData().get(position));
                        break;
                    case R.id.tvBackOrder:   //申请退款。
                        OrderInfo info = mAdapter.getData().get(position);
                        // Only a finished order whose refund flag is 1 opens the refund screen;
                        // otherwise the tap is ignored. onActivityResult matches request code 909.
                        if(info.getStatus() == 3&&info.getRefund()==1){ //完成的订单才可以退款
                            Intent intent = new Intent(mActivity, RefundActivity.class);
                            intent.putExtra("extra_orderinfo", info);
                            startActivityForResult(intent, 909);
                        }
                        break;
                    case R.id.tvNearPrintMachine:
                        Intent intent = new Intent(mActivity, MachineMapActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is pre-incremented, so the first scroll to the end asks for page 2 after
                // loadFirst fetched page 1.
                mPresenter.getOrder(userInfo.getId(), ++page, GlobalConfig.DEFAULT_PAGE_SIZE, status);
            }
        }, mRecyclerView);

        // userInfo must be set before loadFirst below reads its id. The load-more listener reads
        // it only when a later scroll fires.
        userInfo = DataUtils.getUserInfo();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirst();
            }
        });
        loadFirst();
    }


    private void showDelDialog(final OrderInfo orderInfo) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog3, null);
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(dialogView);
        dialog.show();
        TextView tvMessageInfo = dialogView.findViewById(R.id.tvMessageInfo);
        ImageView imageView = dialogView.findViewById(R.id.ivMessageImage);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvDetermine = dialogView.findViewById(R.id.tvDetermine);

        imageView.setImageResource(R.drawable.prompt_xxh);
        tvMessageInfo.setText("确定删除此订单");
        tvCancel.setText("取消");
        tvDetermine.setText("删除");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.delOrder(orderInfo);
            }
        });
    }

    @Override
    public void setOrders(List<OrderInfo> orders) {

        try {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KLog.e("=========" + status);

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
            mAVLoadingIndicatorView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null list ends paging. setEnableLoadMore(true) at the end turns paging back on after
        // the next non-null result.
        if (orders == null) {
            mAdapter.setEnableLoadMore(false);
            mAdapter.loadMoreEnd();
            return;
        }

        ArrayList<OrderInfo> result = new ArrayList<>();
        //待支付的订单超过支付时间后不显示
        for (OrderInfo info : orders) {

            // Orders with display 1 are never shown. Tabs of status 3 and above keep every other
            // order as returned, while the pending and processing tabs keep only orders of their
            // own status.
            if (info.getDisplay() == 1) continue;

            if (status >= 3)
                result.add(info);
            else if (info.getStatus() == status) {
                if (status == 1) {
                    long time = DataUtils.getOrderTime(info);
                    // Pending orders must also be inside the payment window. With a window of
                    // 900000, an order 1000000 past its time is dropped and one 600000 past it is
                    // kept.
                    if (System.currentTimeMillis() - time < DataUtils.getTime()&&info.getStatus()!=4)
                        result.add(info);
                } else
                    result.add(info);
            }
        }
        if (page == 1) {
            mAdapter.removeAllFooterView();
            mAdapter.setNewData(result);
        } else {
            mAdapter.addData(result);
        }
        // The end of data is judged on the raw list size, not the filtered one. A full page of
        // DEFAULT_PAGE_SIZE orders keeps load-more going even if filtering removed some of them.
        if (orders.size() < GlobalConfig.DEFAULT_PAGE_SIZE)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    @Subscribe
    public void onEvent(BaseEvent event) {
        if (event.getMessage().equals("UPDATE_ORDER")) {
            // new Handler() binds to the delivering thread's looper, so loadFirst runs on a later
            // turn of that loop rather than inside event dispatch.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadFirst();
                }
            });
        }else if(event.getMessage().equals("time_over")){
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            if(status==3)
                loadFirst();
        }
    }

    private void loadFirst() {
        // The spinner is posted to run after the current work, and page is reset so that setOrders
        // replaces the list.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        page = 1;
        mPresenter.getOrder(userInfo.getId(), page, GlobalConfig.DEFAULT_PAGE_SIZE, status);
    }

    @Override
    public void showLoading() {
        // One dialog is created lazily and reused for later calls.
        if (mDialog != null)
            mDialog.show();
        else {
            mDialog = UIUtils.showLoading(mActivity);
            mDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void loadingFirst() {
        loadFirst();
    }

    @Override
    public void reLoad() {
        loadFirst();
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_order_status;
    }
}
