/*
 * View callback that lets the presenter hand invite data back for sharing.
 */
package com.evvotec.yunprint.ui.home.drawer;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.InviteCodeModel;

public interface IDrawerView extends IBaseView {
    void doShare(InviteCodeModel inviteCodeModel);
}
