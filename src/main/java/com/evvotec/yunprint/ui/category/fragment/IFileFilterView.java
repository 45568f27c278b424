/*
 * Callbacks the file-filter presenter uses: setFiles delivers the list to show, and refresh asks
 * the view to reload with its current filter.
 */
package com.evvotec.yunprint.ui.category.fragment;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.FileModel;

import java.util.List;

public interface IFileFilterView extends IBaseView {

    /**
     * 设置文件显示情况
     * @param fileModels
     */
    void setFiles(List<FileModel> fileModels);

    void refresh();
}
