/*
 * Declares the callback through which the detail screen receives invite data for sharing.
 */
package com.evvotec.yunprint.ui.notice.detail;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.InviteCodeModel;

public interface INoticeDetailView extends IBaseView {
    void showShare(InviteCodeModel inviteCodeModel);
}
