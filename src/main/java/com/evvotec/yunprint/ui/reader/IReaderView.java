/*
 * Declares the callbacks a reader screen implements on top of IBaseView. Through these callbacks
 * other code can supply cloud file data and its URLs, pass a FileTran with a file id for reading,
 * start an order or an upload, and drive progress and loading displays.
 */
package com.evvotec.yunprint.ui.reader;

import com.evvotec.yunprint.base.IBaseView;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.FileTran;

public interface IReaderView extends IBaseView{

    public void setCloudFileUrl(String fileUrl);

    public void setCloudFilePdfUrl(String fileUrl);

    public void setCloudFile(CloudFileModel model);

    public void startOrder();

    public void reader(FileTran fileTran, String fileId);

    public  void  openPdfPath(String name);

    public void updateFileModel(String fileId);

    public void dellyGet(FileTran fileTran, final int limit, final String fileId);

    public  void startUpload();

    public void isUpload(boolean b , FileTran fileTran);

    public void showProgress(String title, double progress);

    public void dismissDialog();

    void showLoading(boolean b);

    void showLoading();

}
