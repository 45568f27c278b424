/*
 * View contract that PersonPresenter drives for logout confirmation, cache-size reset and loading
 * state.
 */
package com.evvotec.yunprint.ui.person;

import com.evvotec.yunprint.base.IBaseView;

/**
 * Description: 个人相关功能界面;
 */

public interface IPersonView extends IBaseView{
    void dismissLoading();
    void showLogoutDialog();
    void setCacheSizeZero();
    void showLoading();
}
