/*
 * Handles the drawer's actions for DrawerFragment: each navigation method casts the context to
 * HomeActivity, closes the drawer and starts one activity. openRecently is the exception, only
 * passing 0 to closeDrawerTo. shareGet is the one network call: it posts an invite request and, on
 * a success code, hands the invite data back through IDrawerView.doShare.
 */
package com.evvotec.yunprint.ui.home.drawer;

import android.content.Context;
import android.content.Intent;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.ui.business.BusinessActivity;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.map.TestScanActivity;
import com.evvotec.yunprint.ui.notice.NoticeListActivity;
import com.evvotec.yunprint.ui.order.OrderStatusActivity;
import com.evvotec.yunprint.ui.person.NewPersonActivity;
import com.evvotec.yunprint.ui.person.ProfileActivity;
import com.evvotec.yunprint.ui.share.ShareActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import okhttp3.FormBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrawerPresenter extends BasePresenter<IDrawerView> {
    public DrawerPresenter(Context context, IDrawerView iView) {
        super(context, iView);
    }

    public void avatarClick() {
        ((HomeActivity) context).closeDrawer();
        context.startActivity(new Intent(context, ProfileActivity.class));
    }

    @Override
    public void release() {

    }

    /**
     * Unlike the other rows, this starts no activity; it hands 0 to closeDrawerTo and leaves what
     * follows to HomeActivity.
     */
    public void openRecently() {
        ((HomeActivity) context).closeDrawerTo(0);
    }

    public void openOrderList() {
        ((HomeActivity) context).closeDrawer();
        context.startActivity(new Intent(context, OrderStatusActivity.class));
    }

    public void openActList() {
        ((HomeActivity) context).closeDrawer();
        context.startActivity(new Intent(context, NoticeListActivity.class));
    }

    public void openFeedback() {
        ((HomeActivity)context).closeDrawer();
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public void openUserAct() {
        ((HomeActivity) context).closeDrawer();
        context.startActivity(new Intent(context, NewPersonActivity.class));
    }

    public void openShareAct() {
        ((HomeActivity)context).closeDrawer();
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    public void openScanner() {
        ((HomeActivity)context).closeDrawer();
        context.startActivity(new Intent(context, TestScanActivity.class));
    }

    public void shareGet() {
        // The form carries platform=wx and type=2; the user token goes to postInvite as a separate
        // argument.
        FormBody.Builder body = new FormBody.Builder().add("platform","wx").add("type","2");
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so onNext can call the view directly. The returned Subscription is stored in the
        // inherited subscription field.
        subscription = ApiClient.getRetrofitInstance().postInvite(DataUtils.getToken(), body.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the view is not told, so nothing is shared.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CommonModel<InviteCodeModel> model) {
                        KLog.e(model.toString());
                        // DataUtils.isSuccess decides from the response code, given the context,
                        // whether to go on. Only then is the invite data passed to doShare, which
                        // also needs a wxshare config before it shares anything.
                        if (DataUtils.isSuccess(context, model.getCode())) {
                            iView.doShare(model.getData());
                        }
                    }
                });
    }

    public void openBusiness() {
        ((HomeActivity)context).closeDrawer();
        context.startActivity(new Intent(context, BusinessActivity.class));
    }

    public void openExchange() {
        ((HomeActivity) context).closeDrawer();
        context.startActivity(new Intent(context, ExchangeActivity.class));
    }
}
