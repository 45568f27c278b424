/*
 * Shows one tab of the user's order list and lets the user act on each order. init turns the tab
 * label from the arguments into a status code, builds the list and adapter, and loads page one
 * through the presenter. The presenter answers through setOrders, which filters the rows and then
 * replaces or appends them depending on the shared page counter. Pull-to-refresh, the UPDATE_ORDER
 * event, a refund returning on the completed tab, an expired order and a finished delete all lead
 * to loadFirst, which resets page to 1. Row clicks open detail, refund, feedback or map screens,
 * copy the order code, or ask the presenter to check or delete the order.
 */
package com.evvotec.yunprint.ui.order.status;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.map.MachineMapActivity;
import com.evvotec.yunprint.ui.order.detail.OrderFinishDetailActivity;
import com.evvotec.yunprint.ui.order.refund.RefundActivity;
import com.evvotec.yunprint.ui.order.refund.RefundStepActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.CustomLoadMoreView;
import com.socks.library.KLog;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderStatusFragment extends BaseFragment<OrderStatusFragmentPresenter> implements IOrderStatusFragmentView {

    /**
     * Argument key whose string value is one of the tab labels that init maps to a status code.
     */
    public static final String ORDERTYPE = "ORDERTYPE";
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.avl_loading)
    AVLoadingIndicatorView mAVLoadingIndicatorView;
    AllOrderAdapter mAdapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Dialog mDialog;
    /**
     * Status code sent to the server and used to filter rows: 0 for all orders, 1 to 4 for
     * single-status tabs, 5 for the refund tab.
     */
    int status = 0;
    /**
     * Page of the last request; 1 means the next setOrders call replaces the list, and anything
     * higher appends.
     */
    int page = 1;
    /**
     * Read in init before the first load; both loadFirst and load-more read its id.
     */
    UserInfo userInfo;

    public static OrderStatusFragment getInstance(Bundle bundle) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_order_status;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderStatusFragmentPresenter(getActivity(), this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments must carry ORDERTYPE; a label that matches none of the six below leaves
        // status at 0, the all-orders tab.
        String type = getArguments().getString(ORDERTYPE);
        mAVLoadingIndicatorView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (type.equals("全部")) {
            status = 0;
        } else if (type.equals("待支付")) {
            status = 1;
        } else if (type.equals("进行中")) {
            status = 2;
        } else if (type.equals("已完成")) {
            status = 3;
        } else if (type.equals("已失效")) {
            status = 4;
        } else if (type.equals("退款/售后")) {
            status = 5;
        }
        // Starts with no data; rows arrive only through setOrders.
        mAdapter = new AllOrderAdapter(R.layout.item_order_finish_layout, null);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {


            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderInfo info = mAdapter.getData().get(position);
                if (info.getStatus() >= 5) {
                    Intent intent = new Intent(mActivity, OrderFinishDetailActivity.class);
                    // The order goes in the extra_orderinfo extra, the key used for every order
                    // passed from this fragment.
                    intent.putExtra("extra_orderinfo", info);
                    startActivity(intent);
                } else {
                    mPresenter.checkOrder(mAdapter.getData().get(position));
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final OrderInfo info = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tvNearPrintMachine:
                        Intent intent = new Intent(mActivity, MachineMapActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.ivDelOrder:
                        showDelDialog(mAdapter.getData().get(position));
                        break;
                    case R.id.tvBackOrder:
                        // Status 5 or above opens the refund progress screen; otherwise a refund
                        // can start only when getRefund() is 1, and any other value shows a dialog
                        // saying orders paid with free pages cannot be refunded.
                        if (info.getStatus() >= 5) {
                            Intent intent1 = new Intent(mActivity, RefundStepActivity.class);
                            intent1.putExtra("extra_orderinfo", info);
                            // Request code 909 is matched in onActivityResult to refresh the list.
                            startActivityForResult(intent1, 909);
                        } else {
                            if(info.getRefund()==1){
                                Intent intent1 = new Intent(mActivity, RefundActivity.class);
                                intent1.putExtra("extra_orderinfo", info);
                                startActivityForResult(intent1, 909);
                            }else{
                                showMessageDialog("对不起,使用免费张数的订单\r\n不支持退款!");
                            }
                        }

                        break;

                    case R.id.tvFeedback:
                        Intent intent2 = new Intent(mActivity, FeedbackActivity.class);
                        intent2.putExtra("extra_orderinfo", info);
                        intent2.putExtra("EXTRA_ACTID", 1);
                        startActivity(intent2);
                        break;
                    case R.id.tvBackStep:
                        Intent intent3 = new Intent(mActivity, OrderFinishDetailActivity.class);
                        intent3.putExtra("extra_orderinfo", info);
                        startActivity(intent3);
                        break;
                    case R.id.tvCopyId:
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cmb.setText(AllOrderAdapter.getOrderCode(info));
                        showMessage("复制成功");
                        break;
                }
            }
        });
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request, so setOrders sees a value above 1 and
                // appends rather than replaces.
                page++;
                mPresenter.getOrder(userInfo.getId(), page, GlobalConfig.DEFAULT_PAGE_SIZE, status);
            }
        }, mRecyclerView);
        // Must be set before loadFirst below, which reads userInfo.getId().
        userInfo = DataUtils.getUserInfo();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirst();
            }
        });
        loadFirst();
    }

    @Override
    public void setOrders(final List<OrderInfo> orders) {
        try {
            // The spinner is stopped a second later inside a null check, because the fragment's
            // views may be unbound by then and mSwipeRefreshLayout set to null.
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
        // null ends paging: load-more is turned off and the end footer shown, leaving the rows
        // already shown in place.
        if (orders == null) {
            mAdapter.setEnableLoadMore(false);
            mAdapter.loadMoreEnd();
            return;
        }
        // Skip hidden orders; on status tabs keep only matching orders, and drop expired unpaid ones
        List<OrderInfo> orderList = new ArrayList<>();
        for (OrderInfo o : orders) {
            if (o.getDisplay() == 1) {
                continue;
            }
            if (status == 0 || status == 5) {
                orderList.add(o);
            } else if (o.getStatus() == status) {
                // On the unpaid tab an order stays only while now minus its order time is under
                // DataUtils.getTime(); with a window W, an order made at time T is kept until T+W.
                if (status == 1) {
                    long orderTime = DataUtils.getOrderTime(o);
                    if (System.currentTimeMillis() - orderTime < DataUtils.getTime() && o.getStatus() != 4) {
                        orderList.add(o);
                    }
                } else {
                    orderList.add(o);
                }
            }
        }

        if (page == 1) {
            // Footers are cleared only when the list is replaced by page one.
            mAdapter.removeAllFooterView();
            mAdapter.setNewData(orderList);
        } else {
            mAdapter.addData(orderList);
        }
        // The end test uses the raw server count, not the filtered list, so a full page whose rows
        // were all filtered out still allows another load.
        if (orders.size() < GlobalConfig.DEFAULT_PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mAdapter.setEnableLoadMore(true);
    }

    @Subscribe
    @Override
    public void onEvent(BaseEvent event) {
        // The reload is posted instead of run inline, so it happens after the current message on
        // this thread's looper.
        if (event.getMessage().equals("UPDATE_ORDER")) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadFirst();
                }
            });
        } else if (event.getMessage().equals("time_over")) {

        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused on later calls.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = UIUtils.showLoading(mActivity);
            mDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909:
                    // Only the completed tab reloads when the refund screen returns RESULT_OK.
                    if (status == 3)
                        loadFirst();
                    break;
            }
        }
    }


    @Override
    public void loadingFirst() {
        loadFirst();
    }

    private void loadFirst() {
        // Turning the spinner on is posted to the view's queue; the request itself goes out at
        // once with page reset to 1.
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
    public void reLoad() {
        loadFirst();
    }
    /**
     * Confirm-delete dialog: Cancel only closes it, while Delete closes it and asks the presenter
     * to delete orderInfo, which reloads the list on success.
     */
    private void showDelDialog(final OrderInfo orderInfo){
        View v=LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog3,null);
        final Dialog dialog=new Dialog(mActivity,R.style.dialog_style);
        dialog.setContentView(v);
        dialog.show();
        TextView tvMessageInfo=(TextView)v.findViewById(R.id.tvMessageInfo);
        ImageView ivMessageImage = (ImageView)v.findViewById(R.id.ivMessageImage);
        TextView tvCancel=(TextView)v.findViewById(R.id.tvCancel);
        TextView tvDetermine=(TextView)v.findViewById(R.id.tvDetermine);
        ivMessageImage.setImageResource(R.drawable.prompt_xxh);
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
    /**
     * Single-button notice dialog showing strMessage; the button only dismisses it.
     */
    private void showMessageDialog(String strMessage){
        View v=LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog1,null);
        final Dialog dialog=new Dialog(mActivity,R.style.dialog_style);
        dialog.setContentView(v);
        dialog.show();
        TextView tvMessageInfo=(TextView)v.findViewById(R.id.tvMessageInfo);
        TextView tvClose=(TextView)v.findViewById(R.id.tvClose);
        tvMessageInfo.setText(strMessage);
        tvClose.setText("我知道了");
        v.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
