/*
 * View contract for the profile screen: loading state, showing a new avatar URL and opening avatar
 * selection.
 */
package com.evvotec.yunprint.ui.person;

import com.evvotec.yunprint.base.IBaseView;

/**
 * Description: 个人信息界面;
 */

public interface IProfileView extends IBaseView {
    void dismissLoading();

    void showLoading();

    /**
     * 修改头像成功
     */
    void updateAvatar(String url);

    void showSelectAvatarDialog();
}
