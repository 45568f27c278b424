/*
 * Loads file lists for the filter fragments and handles taps. getFiles reads every file record
 * from the local database, and getYunFiles rebuilds models from a folder listing stored under
 * "yun_file_list". Both pass either the whole list or a suffix-filtered copy to the view's
 * setFiles. onItemClick opens an existing file in the reader, or removes a stale record and asks
 * the view to refresh, which calls getFiles again.
 */
package com.evvotec.yunprint.ui.category.fragment;

import android.content.Context;
import android.content.Intent;

import com.norveto.baselib.utils.Remember;
import com.dropbox.core.v2.files.ListFolderResult;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.DropboxFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.FileUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class FileFilterPresenter extends BasePresenter<IFileFilterView> {

    public FileFilterPresenter(Context context, IFileFilterView iFileFilterView) {
        super(context, iFileFilterView);
    }

    @Override
    public void release() {

    }

    /**
     * 点击某个文件
     *
     * @param fileModel
     */
    public void onItemClick(FileModel fileModel) {

        // A database record can point to a file that no longer exists, so existence is checked at
        // tap time.
        if (FileUtil.isFileExist(fileModel.getPath())) {
            Intent intent = new Intent(context, ReaderActivity.class);
            intent.putExtra("FILEMODEL", fileModel);
            context.startActivity(intent);
        }else {
            iView.showMessage("该文件路径不存在");
            // The record is deleted before refresh so the reload no longer lists it.
            DbHelper.getInstance().delFileModelByObjectId(fileModel.getObjectId());
            iView.refresh();
        }
    }

    /**
     * 根据文件类型获取本地文件
     *
     */
    public void getFiles(String type) {
        List<FileModel> allfiles = DbHelper.getInstance().getAllFileModel();
        List<FileModel> newfiles = new ArrayList<>();

        // An exact, case-sensitive match on the first tab's title passes the unfiltered database
        // list straight through.
        if (type.equals("全部")) {

            iView.setFiles(allfiles);

        } else {
            for (int i = 0; i < allfiles.size(); i++) {
                String suffix = allfiles.get(i).getSuffix();

                if (type.toLowerCase().equals("ppt")) {
                    if (allfiles.get(i).getSuffix().toLowerCase().equals(type.toLowerCase()) || allfiles.get(i).getSuffix().toLowerCase().equals("pptx")) {
                        newfiles.add(allfiles.get(i));
                    }
                } else if (type.toLowerCase().equals("xls")) {
                    if (allfiles.get(i).getSuffix().toLowerCase().equals(type.toLowerCase()) || allfiles.get(i).getSuffix().toLowerCase().equals("xlsx")) {
                        newfiles.add(allfiles.get(i));
                    }
                } else if (type.toLowerCase().equals("doc")) {
                    if (allfiles.get(i).getSuffix().toLowerCase().equals(type.toLowerCase()) || allfiles.get(i).getSuffix().toLowerCase().equals("docx")) {
                        newfiles.add(allfiles.get(i));
                    }
                }else if (type.toLowerCase().equals("pdf")) {
                    if (suffix.toLowerCase().equals(type.toLowerCase())){
                        newfiles.add(allfiles.get(i));
                    }
                }
            }

            iView.setFiles(newfiles);
        }
    }

    /**
     * 根据文件类型获取云端文件
     */
    public void getYunFiles(String type) {
        // When nothing is stored it returns without calling the view, so the grid keeps whatever
        // it showed before.
        ListFolderResult allfiles = Remember.getObject("yun_file_list", ListFolderResult.class);
        if (allfiles == null) {
            return;
        }
        List<FileModel> temp = new ArrayList<>();
        for (int i = 0; i < allfiles.getEntries().size(); i++) {
            // Each entry's toString is parsed as JSON into a DropboxFileModel. The FileModel built
            // from it keeps the name, the size and an extension taken from the name.
            DropboxFileModel dropboxFileModel = new Gson().fromJson(allfiles.getEntries().get(i).toString(), DropboxFileModel.class);
            KLog.e(dropboxFileModel.toString());
            temp.add(new FileModel(dropboxFileModel.getName(),dropboxFileModel.getSize(), FileUtils.getFileExtension(dropboxFileModel.getName())));
        }

        List<FileModel> newfiles = new ArrayList<>();

        if (type.equals("全部")) {

            iView.setFiles(temp);

        } else {
            for (int i = 0; i < temp.size(); i++) {
                String suffix = temp.get(i).getSuffix();

                if (type.toLowerCase().equals("ppt")) {
                    if (temp.get(i).getSuffix().toLowerCase().equals(type.toLowerCase()) || temp.get(i).getSuffix().toLowerCase().equals("pptx")) {
                        newfiles.add(temp.get(i));
                    }
                } else if (type.toLowerCase().equals("xls")) {
                    if (temp.get(i).getSuffix().toLowerCase().equals(type.toLowerCase()) || temp.get(i).getSuffix().toLowerCase().equals("xlsx")) {
                        newfiles.add(temp.get(i));
                    }
                } else if (type.toLowerCase().equals("doc")) {
                    if (temp.get(i).getSuffix().toLowerCase().equals(type.toLowerCase()) || temp.get(i).getSuffix().toLowerCase().equals("docx")) {
                        newfiles.add(temp.get(i));
                    }
                }else {
                    if (suffix.toLowerCase().equals(type.toLowerCase())){
                        newfiles.add(temp.get(i));
                    }
                }
            }

            iView.setFiles(newfiles);

        }
    }

}
