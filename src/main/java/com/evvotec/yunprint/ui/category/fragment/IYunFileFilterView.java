/*
 * Cloud-list counterpart of the filter view contract: it takes Dropbox file models to display and
 * a refresh request to reload.
 */
package com.evvotec.yunprint.ui.category.fragment;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.DropboxFileModel;

import java.util.List;

public interface IYunFileFilterView extends IBaseView {
    void setFiles(List<DropboxFileModel> dropboxFileModels);

    void refresh();
}
