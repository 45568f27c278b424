/*
 * Adds a FileTokenInfo data field on top of BaseModel; toString prints only data and none of the
 * fields inherited from BaseModel.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：文档上传token dto
 */

public class FileTokenModel extends BaseModel {
    private FileTokenInfo data;

    public FileTokenInfo getData() {
        return data;
    }

    public void setData(FileTokenInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FileTokenModel{" +
                "data=" + data +
                '}';
    }
}
