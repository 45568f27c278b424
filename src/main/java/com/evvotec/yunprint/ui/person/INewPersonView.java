/*
 * View contract for the newer personal page: loading state, coupon data and the account balance.
 */
package com.evvotec.yunprint.ui.person;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.CouponModel;

public interface INewPersonView extends IBaseView {
    void dismissLoading();
    void setData(CouponModel model);
    void showBalance(String balance);
    void showLoading();
}
