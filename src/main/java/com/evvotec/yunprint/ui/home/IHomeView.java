/*
 * Callbacks HomePresenter uses to push results to the home screen: an update prompt and a newly
 * seen activity notice.
 */
package com.evvotec.yunprint.ui.home;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.model.UpdateApp;

public interface IHomeView extends IBaseView {

    /**
     * 提示升级
     *
     * @param app
     */
    void showUpdateDialog(UpdateApp app);

    /**
     * 更新活动中心的活动
     *
     * @param noticeInfo
     */
    void showCurrentNotice(NoticeInfo noticeInfo);
}
