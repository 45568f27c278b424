/*
 * Opens local files and lists cloud files by type for the category screen. onItemClick opens an
 * existing local file in ReaderActivity, or drops its stale database record and refreshes the
 * view. getYunFiles reads a JSON list of Dropbox file models from Remember preferences and keeps
 * only names with a cloud-print extension. It then applies the chosen type filter and hands the
 * result to the view through setFiles.
 */
package com.evvotec.yunprint.ui.category.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.DropboxFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YunFileFilterPresenter extends BasePresenter<IYunFileFilterView> {

    public YunFileFilterPresenter(Context context, IYunFileFilterView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    /**
     * Checks the stored path first. A missing file shows a message, deletes the record by objectId
     * and then calls refresh. The refresh comes after the deletion so the reloaded list no longer
     * shows the file.
     */
    public void onItemClick(FileModel fileModel) {

        if (FileUtil.isFileExist(fileModel.getPath())) {
            /**
             * 文件存在，直接打开
             */
            Intent intent = new Intent(context, ReaderActivity.class);
            intent.putExtra("FILEMODEL", fileModel);
            context.startActivity(intent);

        } else {
            /**
             * 文件不存在，删除记录并刷新
             */
            iView.showMessage("该文件路径不存在");
            DbHelper.getInstance().delFileModelByObjectId(fileModel.getObjectId());
            iView.refresh();
        }

    }

    /**
     * 按后缀筛选已保存的云端文件列表并显示
     *
     * @param s 筛选类型，“全部”表示不筛选
     */
    public void getYunFiles(String s) {
        String yunFileListStr = Remember.getString("yun_file_list", "");
        // With no stored list the method returns without calling setFiles, so the view keeps
        // whatever it showed before.
        if (TextUtils.isEmpty(yunFileListStr)) return;
        // The anonymous TypeToken subclass keeps the generic element type, so Gson can build
        // DropboxFileModel objects instead of plain maps.
        Type type = new TypeToken<ArrayList<DropboxFileModel>>() {
        }.getType();
        Gson gson = new Gson();
        //获取全部文件
        List<DropboxFileModel> files = gson.fromJson(yunFileListStr, type);
        //只显示支持云打印的文件
        List<DropboxFileModel> fileModelList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            KLog.e(files.get(i).toString());
            String suffix = FileUtils.getFileExtension(files.get(i).getName());
            if (FileUtils.isYunPrintFileExtension(suffix)) {
                DropboxFileModel model = files.get(i);
                // The extension is stored on the model itself, because the type filter below
                // compares against getSuffix rather than parsing the name again.
                model.setSuffix(suffix);
                fileModelList.add(model);
            }
        }
        List<DropboxFileModel> list = new ArrayList<>();
        // s must not be null, since equals is called on it. "全部" skips the type filter and shows
        // every supported file.
        if (s.equals("全部")) {
            iView.setFiles(fileModelList);
        } else {
            for (int i = 0; i < fileModelList.size(); i++) {
                String fileSuffix = fileModelList.get(i).getSuffix();
                // The ppt, xls and doc filters also accept their newer x forms, and all
                // comparisons ignore case. For example, s "PPT" keeps "ppt", "PPTX" and "pptx".
                if (s.toLowerCase().equals("ppt")) {
                    if (fileModelList.get(i).getSuffix().toLowerCase().equals(s.toLowerCase()) || fileModelList.get(i).getSuffix().toLowerCase().equals("pptx")) {
                        list.add(fileModelList.get(i));
                    }
                } else if (s.toLowerCase().equals("xls")) {
                    if (fileModelList.get(i).getSuffix().toLowerCase().equals(s.toLowerCase()) || fileModelList.get(i).getSuffix().toLowerCase().equals("xlsx")) {
                        list.add(fileModelList.get(i));
                    }
                } else if (s.toLowerCase().equals("doc")) {
                    if (fileModelList.get(i).getSuffix().toLowerCase().equals(s.toLowerCase()) || fileModelList.get(i).getSuffix().toLowerCase().equals("docx")) {
                        list.add(fileModelList.get(i));
                    }
                } else {
                    // Any other type needs a case-insensitive exact match. For example, "pdf"
                    // keeps "PDF" but not "pdfx".
                    if (fileSuffix.toLowerCase().equals(s.toLowerCase())) {
                        list.add(fileModelList.get(i));
                    }
                }

            }
            // A filter that matches nothing passes an empty list, which clears the view.
            iView.setFiles(list);
        }

    }
}
