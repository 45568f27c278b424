/*
 * Callbacks SharePresenter uses to update the share screen: friend count, invite code, keyboard
 * hiding and sharing.
 */
package com.evvotec.yunprint.ui.share;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.InviteCodeModel;

public interface IShareView extends IBaseView {
    void updateFriendCount(int num);

    void updateInviteCode(String inviteCode);

    void setInviteCode(String inviteCode);

    void hidePane();

    void doShare(InviteCodeModel model);
}
