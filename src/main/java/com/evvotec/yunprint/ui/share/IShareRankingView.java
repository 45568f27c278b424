/*
 * Callbacks a presenter uses to drive the ranking screen: list contents, invite code display and
 * sharing.
 */
package com.evvotec.yunprint.ui.share;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.UserInfo;

import java.util.List;

public interface IShareRankingView extends IBaseView {
    void setData(List<UserInfo> data);

    void updateInviteCode(String inviteCode);

    void doShare(InviteCodeModel model);
}
