/*
 * Handles personal page actions for an IPersonView: opening feedback, reporting a cleared cache
 * and asking for logout confirmation, each passed to the view or done by starting an activity.
 */
package com.evvotec.yunprint.ui.person;

import android.content.Context;
import android.content.Intent;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;

public class PersonPresenter extends BasePresenter<IPersonView> {

    public PersonPresenter(Context context, IPersonView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // Only the single subscription field is released, and nothing is unsubscribed if it was
        // never set.
        if (this.subscription != null) this.subscription.unsubscribe();
    }

    public void helpUsDev() {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public void clearCache() {
        iView.showMessage("清理完成");
        iView.setCacheSizeZero();
    }

    public void userLogout() {
        iView.showLogoutDialog();
    }

    public void changeNoticeStatus() {

    }
}
