/*
 * View contract through which the presenter hands the fragment its list of software directories.
 */
package com.evvotec.yunprint.ui.home.software;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.SoftwareDirModel;

import java.util.List;

public interface ISoftwareOfficeView extends IBaseView {

    void setDirs(List<SoftwareDirModel> dirs);

}
