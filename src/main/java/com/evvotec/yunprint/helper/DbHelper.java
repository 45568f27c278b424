/*
 * Keeps a local LitePal table of FileModel rows, keyed by objectId, in step with local files,
 * cloud uploads and printing. Most edit methods first save the passed model when no row has its
 * objectId, then update only the named columns of every row with that objectId. Other fields of
 * the passed model therefore never overwrite a row that already exists. The status column is set
 * to 1 by the cloud and PDF upload edits and to 2 by the print edits, which find rows by objectId
 * or by cloud file id. One shared instance is created lazily with double-checked locking.
 */
package com.evvotec.yunprint.helper;

import android.content.ContentValues;

import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DbHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance, so
     * a thread that skips the lock never sees a half-constructed object.
     */
    private volatile static DbHelper instance;

    private DbHelper() {

    }

    public static DbHelper getInstance() {
        if (instance == null) {//第一次检查
            synchronized (DbHelper.class) {
                if (instance == null) {//第二次检查
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }


    public List<FileModel> getAllFileModel() {
        // Newest lastModified first. Rows whose suffix is exactly jpg are left out, and so are
        // rows with a null suffix, since a SQL comparison with NULL is never true.
        return DataSupport.order("lastModified desc").where("suffix != ?", "jpg").find(FileModel.class);
    }

    //打开的文件
    public List<FileModel> getAllOpenFileModel() {
        // Matches rows flagged by editFileModelOpened, whose boolean true is stored as 1, with the
        // most recently opened first.
        return DataSupport.order("openAt desc").where("isOpened =  ? ", "1").find(FileModel.class);
    }

    //保存不存在的文件
    public boolean saveFileModel(FileModel fileModel) {
        if (fileModel != null) {

            // Refuses duplicates: an objectId already stored returns false without writing, as
            // does null input.
            boolean exist = findFileModelByObjectId(fileModel.getObjectId());
            if (exist) {
                return false;
            }
            // Passes on LitePal's save result, so this is also false when the insert fails.
            return fileModel.save();
        }
        return false;
    }

    /**
     * True when one or more rows carry this objectId.
     */
    public boolean findFileModelByObjectId(String objectId) {
        List<FileModel> fileModels = DataSupport.where("objectId = ? ", objectId).find(FileModel.class);
        return fileModels != null && fileModels.size() > 0;
    }

    public FileModel getFileModelByObjectId(String objectId) {
        List<FileModel> fileModels = DataSupport.where("objectId = ? ", objectId).find(FileModel.class);
        // First matching row, or null when there is none.
        return (fileModels != null && fileModels.size() > 0) ? fileModels.get(0) : null;
    }

    /**
     * Same existence check, keyed by the cloudFileId that editFileModelByCloudFile writes.
     */
    public boolean findFileModelByFileId(String fileId) {
        List<FileModel> fileModels = DataSupport.where("cloudFileId = ? ", fileId).find(FileModel.class);
        return fileModels != null && fileModels.size() > 0;
    }

    public boolean delFileModelByObjectId(String objectId) {
        List<FileModel> fileModels = DataSupport.where("objectId = ? ", objectId).find(FileModel.class);
        // Removes every row with this objectId, along with its local file when present. A file
        // that cannot be deleted is ignored, and its row is still removed.
        if (fileModels != null && fileModels.size() > 0) {
            for (FileModel fileModel : fileModels) {
                KLog.e(" 删除 " + fileModel.getName());
                try {
                    File file = new File(fileModel.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex) {
                }
                fileModel.delete();
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean editFileModelByUpload(FileModel fileModel, String fileUrl) {
        // Insert if missing, then update. save makes sure a row exists, and updateAll then writes
        // only cloudUrl on every row with the objectId. The method always returns true.
        if (!findFileModelByObjectId(fileModel.getObjectId())) {
            //字段 不存在保存起来
            fileModel.save();
        }
        ContentValues values = new ContentValues();
        values.put("cloudUrl", fileUrl);
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }

    //服务器 转换后的pdf上传云盘的返回
    public boolean editFileModelByPdfUpload(FileModel fileModel, String fileUrl) {
        if (!findFileModelByObjectId(fileModel.getObjectId())) {
            //字段 不存在保存起来
            fileModel.save();
        }
        ContentValues values = new ContentValues();
        // Status 1 and the PDF URL are written together, the same pair that
        // editFileModelByCloudFile sets.
        values.put("status", 1);
        values.put("cloudPdfUrl", fileUrl);
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }

    public boolean saveFileModelPath(FileModel fileModel) {
        if (!findFileModelByObjectId(fileModel.getObjectId())) {
            //字段 不存在保存起来
            fileModel.save();
        }
        ContentValues values = new ContentValues();
        // Copies only the path from the passed model, so a changed local path replaces the stored
        // one.
        values.put("path", fileModel.getPath());
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }

    public boolean editFileModelByCloudFile(FileModel fileModel, CloudFileModel cloudFile) {
        if (!findFileModelByObjectId(fileModel.getObjectId())) {
            //字段 不存在保存起来
            fileModel.save();
        }

        ContentValues values = new ContentValues();
        values.put("status", 1);
        // Stores the cloud id, the cloud url as the PDF URL, and the whole CloudFileModel as Gson
        // JSON in ext. editIsPrint later finds rows by this cloudFileId.
        values.put("cloudFileId", cloudFile.id);
        values.put("cloudPdfUrl", cloudFile.url);
        values.put("ext", new Gson().toJson(cloudFile));
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }

    public boolean editFileModelByIsPrint(FileModel fileModel) {
        if (!findFileModelByObjectId(fileModel.getObjectId())) {
            //字段 不存在保存起来
            fileModel.save();
        }

        ContentValues values = new ContentValues();
        // Status 2 marks the row printed, found here by objectId.
        values.put("status", 2);
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }


    public boolean editIsPrint(OrderInfo orderInfo) {
        // Unlike the objectId edits, this never inserts. When no row holds the order's file id, it
        // returns false and changes nothing.
        if (!findFileModelByFileId(orderInfo.getFileId())) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("status", 2);
        DataSupport.updateAll(FileModel.class, values, "cloudFileId = ?", orderInfo.getFileId());
        return true;
    }

    public boolean editFileModelOpened(FileModel fileModel) {
        if (!findFileModelByObjectId(fileModel.getObjectId())) {
            //字段 不存在保存起来
            fileModel.save();
        }
        //文件名字存在
        FileModel model = findFileModelByNameC(fileModel.getName());
        // A different row with the exact same name is deleted, so the opened list keeps one entry
        // per name. Only the first such row found is removed.
        if (model != null && !model.getObjectId().equals(fileModel.getObjectId())) {
            model.delete();
        }
        ContentValues values = new ContentValues();
        values.put("isOpened", true);
        // Milliseconds since the epoch. getAllOpenFileModel sorts on this, so the file just opened
        // comes first.
        values.put("openAt", System.currentTimeMillis());
        DataSupport.updateAll(FileModel.class, values, "objectId = ?", fileModel.getObjectId());
        return true;
    }

    public FileModel findFileModelByNameC(String name) {
        // Exact name match, first row only, or null.
        return DataSupport.where("name =  ? ", name).findFirst(FileModel.class);
    }

    public List<FileModel> findFileModelByName(String name) {
        // Substring search: the name is wrapped in % wildcards, so any % or _ inside it also acts
        // as a wildcard, and SQLite's LIKE ignores ASCII case.
        return DataSupport.where("name like  ? ", "%"+name+"%").find(FileModel.class);
    }
}
