/*
 * name, size and path_lower come from parsing, while suffix is set later through setSuffix and
 * left out of toString. DownloadFileTask downloads by path_lower and saves under name.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：Dropbox 文件，字段取自 Dropbox 的文件元数据 JSON
 */
public class DropboxFileModel {
    private String name;
    private long size;
    private String path_lower;
    private String suffix;

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPath_lower() {
        return path_lower;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String toString() {
        return "DropboxFileModel{name='" + name + "', size=" + size + ", path_lower='" + path_lower + "'}";
    }
}
