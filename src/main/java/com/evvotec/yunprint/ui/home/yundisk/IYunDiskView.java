/*
 * View contract for the cloud disk screen, adding nothing to IBaseView.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import com.evvotec.yunprint.base.IBaseView;

public interface IYunDiskView extends IBaseView {

}
