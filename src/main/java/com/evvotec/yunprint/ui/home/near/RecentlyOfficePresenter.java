/*
 * Decides how a tapped recent file is opened, reloads the recent-files list from the local
 * database, and deletes a file's cloud copy. A tap goes to the picture browser, the reader, or a
 * download followed by the reader; when none of these applies, the stale record is removed.
 * Results go back to the view through IRecentlyOfficeView, and each reload hands the full list to
 * setListData.
 */
package com.evvotec.yunprint.ui.home.near;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.map.PrinterTaskActivity;
import com.evvotec.yunprint.ui.order.picture.PictureBrowerActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecentlyOfficePresenter extends BasePresenter<IRecentlyOfficeView> {


    public RecentlyOfficePresenter(Context c, IRecentlyOfficeView officeView) {
        super(c, officeView);
    }

    /**
     * Branches are tried in order. Jpg entries keep a JSON array of picture paths in path, which
     * is parsed for the picture browser. Otherwise an existing local file opens in the reader, and
     * a file with status above 0 and a cloud PDF URL is downloaded. Failing all of these, the user
     * is told the path is missing, the record is deleted and the list is reloaded.
     */
    public void onItemClick(final FileModel fileModel){
        if(fileModel.getSuffix().toLowerCase().equals("jpg")){
            Intent intent = new Intent(context, PictureBrowerActivity.class);
            intent.putExtra("print_pics", (ArrayList<String>) new Gson().fromJson(fileModel.getPath(),new TypeToken<ArrayList<String>>() {}.getType()));
            context.startActivity(intent);
        }else if(FileUtil.isFileExist(fileModel.getPath())){
            Intent intent = new Intent(context, ReaderActivity.class);
            intent.putExtra("FILEMODEL", fileModel);
            context.startActivity(intent);
        }else if(fileModel.getStatus() > 0 && !TextUtils.isEmpty(fileModel.getCloudPdfUrl())){
            downloadAndOpen(fileModel);
        }else {
            iView.showMessage("该文件路径不存在");
            DbHelper.getInstance().delFileModelByObjectId(fileModel.getObjectId());
            getAllOpenFileModel();
        }
    }

    private void downloadAndOpen(final FileModel fileModel){
        iView.showLoading(true);
        // The target is the app's file directory plus the file name with ".pdf" appended, so a
        // file named report becomes report.pdf.
        File file = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME)
                ,fileModel.getName()+".pdf");
        PrinterTaskActivity.startDownload(fileModel.getCloudPdfUrl(),file.getAbsolutePath(), new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                iView.showLoading(false);
                // Storing the downloaded path in the model and the database means the next tap
                // finds the local file and opens the reader without downloading.
                fileModel.setPath(task.getPath());
                DbHelper.getInstance().saveFileModelPath(fileModel);
                Intent intent = new Intent(context, ReaderActivity.class);
                intent.putExtra("FILEMODEL", fileModel);
                context.startActivity(intent);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // The loading dialog is closed here too, so it does not stay up after a failed
                // download.
                iView.showLoading(false);
                iView.showMessage("下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        });
    }

    public void getAllOpenFileModel(){
        // Read synchronously on the calling thread; the result replaces the whole list in the
        // view.
        List<FileModel> list = DbHelper.getInstance().getAllOpenFileModel();

        iView.setListData(list);
    }

    public void delCloudFile(final FileModel fileModel){
        // Files without a cloud id have nothing to delete remotely.
        if(TextUtils.isEmpty(fileModel.getCloudFileId())) return;
        // The request runs on an io thread, and its result is handled on the main thread.
        ApiClient.getRetrofitInstance()
                .delFile(fileModel.getCloudFileId(), DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                    @Override
                    public void onSuccess(CommonModel<JsonElement> o) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void release() {

    }



}
