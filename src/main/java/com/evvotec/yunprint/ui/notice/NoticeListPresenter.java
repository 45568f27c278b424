/*
 * Loads notice pages from the server for INoticeListView and opens the detail screen for a tapped
 * notice. getAllNotice shows the view's loading dialog and requests one page with the stored token
 * off the main thread. It reports the outcome on the main thread as setNotices or loadFail,
 * dismissing the dialog first in each case. onItemClick hands the item to NoticeDetailActivity
 * under the EXTRA_NOTICE_INFO key, which that activity reads back in init.
 */
package com.evvotec.yunprint.ui.notice;

import android.content.Context;
import android.content.Intent;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.ui.notice.detail.NoticeDetailActivity;
import com.evvotec.yunprint.utils.DataUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeListPresenter extends BasePresenter<INoticeListView> {

    public NoticeListPresenter(Context context, INoticeListView iView) {
        super(context, iView);
    }

    /**
     * Nothing is released here. The subscription field is left as it is.
     */
    @Override
    public void release() {

    }

    public void onItemClick(NoticeInfo item) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        // The item goes in as a Serializable extra. NoticeDetailActivity reads it back with
        // getSerializableExtra under the same key.
        intent.putExtra("EXTRA_NOTICE_INFO", item);
        context.startActivity(intent);
    }

    public void getAllNotice(int cur_page, int page_size) {
        iView.showLoading();
        // Only the token and cur_page are sent; page_size is not. Each call overwrites the
        // inherited subscription field with the new request.
        subscription = ApiClient.getRetrofitInstance()
                .getNotice(DataUtils.getToken(), cur_page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<NoticeInfo>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<NoticeInfo>> response) {
                        iView.dismissLoading();
                        // Data reaches the view only when the response code counts as success.
                        // Otherwise the list is left as it was and the view hears of the failure.
                        if (DataUtils.isSuccess(context, response.getCode())) {
                            iView.setNotices(response.getData());
                        } else {
                            iView.loadFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so HttpObserver's own error handling happens
                        // before the view is told.
                        super.onError(e);
                        iView.dismissLoading();
                        iView.loadFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
