/*
 * Fetches order data for the order status fragment and decides which screen an order opens.
 * getOrder picks the all-orders or per-status endpoint, checkOrder re-reads one order and hands it
 * to onItemClick, and delOrder calls the delete endpoint. Each request runs on the io scheduler,
 * delivers on the main thread and adds its subscription to the shared subscriptions set that
 * release empties. Results return through the view interface: setOrders, loadingFirst, reLoad, and
 * the showLoading and dismissLoading pair around single-order calls.
 */
package com.evvotec.yunprint.ui.order.status;

import android.content.Context;
import android.content.Intent;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.OrderDetailModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.OrderListModel;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.detail.OrderFinishDetailActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.google.gson.JsonElement;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderStatusFragmentPresenter extends BasePresenter<IOrderStatusFragmentView> {

    public OrderStatusFragmentPresenter(Context context, IOrderStatusFragmentView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    /**
     * Routes an order by status: 1 opens payment if still inside its window, 2 opens the
     * in-progress detail, 3 the finished detail, and any other status does nothing.
     */
    public void onItemClick(final OrderInfo info) {
        // Unpaid orders expire 15 minutes after creation
        final long l = DataUtils.getOrderTime(info) + DataUtils.getTime() - System.currentTimeMillis();
        switch (info.getStatus()) {
            case 1:

                // l is the milliseconds left in the payment window; created at T with window W and
                // checked at T+W+5 gives l = -5, so the view reports the order expired and reloads
                // page one instead of opening payment.
                if (l < 0) {
                    iView.showMessage("该订单已失效");
                    iView.loadingFirst();
                    return;
                }

                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("extra_orderinfo", info);
                context.startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(context, OrderDetailActivity.class);
                intent1.putExtra("extra_orderinfo", info);
                context.startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(context, OrderFinishDetailActivity.class);
                intent2.putExtra("extra_orderinfo", info);
                context.startActivity(intent2);
                break;
            default:

                break;
        }


    }

    public void getOrder(int customer, int page, int pagesize, int status) {
        Observable<OrderListModel> obs = null;
        // Status 0 calls the all-orders endpoint with no status; any other value is sent as the
        // status filter.
        if (status == 0) {
            obs = ApiClient.getRetrofitInstance().getAllOrders(DataUtils.getToken(), page);
        } else {
            obs = ApiClient.getRetrofitInstance().getOrders(DataUtils.getToken(), page, status);
        }
        subscriptions.add(obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<OrderListModel>() {
                    @Override
                    public void onSuccess(OrderListModel orderListModel) {
                        // setOrders treats a null list as the end of paging.
                        iView.setOrders(orderListModel.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Shows the loading dialog, fetches the current copy of the order by id, and routes on that
     * server copy rather than on the list row.
     */
    public void checkOrder(final OrderInfo info) {
        iView.showLoading();
        subscriptions.add(ApiClient.getRetrofitInstance().orderGetOrder(info.getId(), DataUtils.getToken()).subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<OrderDetailModel>() {
                    @Override
                    public void onSuccess(OrderDetailModel orderDetailModel) {
                        onItemClick(orderDetailModel.getData());
                    }

                    @Override
                    public void onComplete() {
                        // Success or error, the loading dialog goes.
                        iView.dismissLoading();
                    }
                }));
    }

    /**
     * Shows loading, requests deletion of the order by id with the user's token in the URL, and on
     * success asks the view to reload page one.
     */
    public void delOrder(final OrderInfo info) {
        iView.showLoading();
        String url = "https://api.cloudprint.example/order/display/" + info.getId() + "/del?token=" + DataUtils.getToken();
        subscriptions.add(ApiClient.getRetrofitInstance().delOrder(url).subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                    @Override
                    public void onSuccess(CommonModel<JsonElement> orderDetailModel) {
                        iView.reLoad();
                    }

                    @Override
                    public void onComplete() {
                        // Success or error, the loading dialog goes.
                        iView.dismissLoading();
                    }
                }));
    }

}
