/*
 * Callbacks the login presenter uses: finish with a returned user, or reset the code countdown.
 */
package com.evvotec.yunprint.ui.person.login;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.UserInfo;

public interface ILoginView extends IBaseView {
    void finishView(UserInfo data);
    void resetTime();
}
