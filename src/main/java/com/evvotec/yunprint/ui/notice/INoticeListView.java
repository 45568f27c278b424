package com.evvotec.yunprint.ui.notice;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.NoticeInfo;

import java.util.List;

public interface INoticeListView extends IBaseView {
    /**
     * Receives one page of notices; the view decides whether it replaces or appends them.
     */
    void setNotices(List<NoticeInfo> data);

    /**
     * The page asked for did not come.
     */
    void loadFail();

    //加载中
    void showLoading();

    void dismissLoading();
}
