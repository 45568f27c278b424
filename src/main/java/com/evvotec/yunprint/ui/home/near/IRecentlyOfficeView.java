/*
 * Callbacks the recent-files presenter uses to push the list to the screen and to toggle a loading
 * dialog.
 */
package com.evvotec.yunprint.ui.home.near;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.FileModel;

import java.util.List;

public interface IRecentlyOfficeView extends IBaseView {

    void setListData(List<FileModel> list);

    void showLoading(boolean isLoading);
}
