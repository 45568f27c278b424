/*
 * Stores a local file's metadata and its cloud upload results as a LitePal DataSupport record that
 * is also Serializable. The File constructor reads name, path, size, extension and time from disk
 * and derives objectId from the path plus the modification time. It then asks DbHelper for an
 * earlier record with that objectId and carries its cloud URLs over. The other constructors and
 * the setters fill fields directly, with no disk or database access.
 */
package com.evvotec.yunprint.model;

import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 描述：数据库文件实体
 */
public class FileModel extends DataSupport implements Serializable {
    /**
     * As a DataSupport subclass, these fields are what LitePal maps to table columns.
     */
    private String name;
    private String path;
    private String cloudUrl;
    private long size;
    private long lastModified;
    private boolean isOpened;
    private long openAt;
    /**
     * Set only by the File constructor, as an MD5 of path plus modification time; it is the key
     * passed to getFileModelByObjectId.
     */
    private String objectId;
    private String suffix;    //文件后缀名称
    private String json;
    private int status;    //上传至云服务器的状态
    private String cloudFileId; //上传至服务器所返回的id
    private String cloudPdfUrl;
    private String ext;
    private String cloudFileInfo;

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getCloudFileId() {
        return cloudFileId;
    }

    public void setCloudFileId(String cloudFileId) {
        this.cloudFileId = cloudFileId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCloudPdfUrl() {
        return cloudPdfUrl;
    }

    public void setCloudPdfUrl(String cloudPdfUrl) {
        this.cloudPdfUrl = cloudPdfUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCloudFileInfo() {
        return cloudFileInfo;
    }

    public void setCloudFileInfo(String cloudFileInfo) {
        this.cloudFileInfo = cloudFileInfo;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public long getOpenAt() {
        return openAt;
    }

    public void setOpenAt(long openAt) {
        this.openAt = openAt;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


    /**
     * Leaves every field at its Java default: null, 0 or false.
     */
    public FileModel() {

    }

    /**
     * Sets only name, size and suffix; path and objectId stay null, so the record has no key
     * unless setObjectId is called.
     */
    public FileModel(String name, long size, String suffix) {
        this.name = name;
        this.size = size;
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        return "FileModel{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", size=" + size +
                ", lastModified=" + lastModified +
                ", isOpened=" + isOpened +
                ", openAt=" + openAt +
                ", objectId='" + objectId + '\'' +
                ", suffix='" + suffix + '\'' +
                ", json='" + json + '\'' +
                ", status=" + status +
                ", cloudFileId='" + cloudFileId + '\'' +
                ", cloudPdfUrl='" + cloudPdfUrl + '\'' +
                ", cloudUrl='" + cloudUrl + '\'' +
                ", ext='" + ext + '\'' +
                ", cloudFileInfo='" + cloudFileInfo + '\'' +
                '}';
    }

    public FileModel(File file) {
        // If the file is missing nothing is set, and the object ends up the same as one from the
        // no-arg constructor.
        if (file.exists()) {
            // Example: path "/sdcard/a.pdf" with lastModified 1234 hashes the string
            // "/sdcard/a.pdf1234". Editing the file changes that time and so yields a new
            // objectId, which no longer matches the older record.
            this.objectId = DataUtils.getMd5(file.getAbsolutePath() + file.lastModified());
            this.name = file.getName();
            this.path = file.getAbsolutePath();
            this.size = file.length();
            this.suffix = FileUtils.getFileExtension(file);
            // Wrapping the value in a Date and calling getTime returns the same millisecond value
            // that file.lastModified() gave.
            this.lastModified = new Date(file.lastModified()).getTime();
            this.isOpened = false;
            // openAt is the moment this object is built, not a time read from the file.
            this.openAt = System.currentTimeMillis();
            // 如果这个文件已存在数据库记录，则沿用其云端地址
            FileModel fileModel = DbHelper.getInstance().getFileModelByObjectId(objectId);
            // Only cloudPdfUrl and cloudUrl are copied; status, cloudFileId, ext and cloudFileInfo
            // from the stored record are not, so here they stay 0 or null.
            if (fileModel != null) {
                cloudPdfUrl = fileModel.getCloudPdfUrl();
                cloudUrl = fileModel.getCloudUrl();
            }

        }
    }
}
