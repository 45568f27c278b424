package com.evvotec.yunprint.ui.business;

import com.evvotec.yunprint.base.IBaseView;

public interface IBusinessView extends IBaseView {
    /**
     * 更新提交状态
     * @param isSuccess  true成功  false失败
     */
    void updateView(boolean isSuccess);
}
