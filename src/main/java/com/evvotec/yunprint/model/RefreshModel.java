/*
 * Adds a RefreshInfo data field to BaseModel; toString shows only data, and RefreshInfo defines no
 * toString of its own.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：刷新界面
 */
public class RefreshModel extends BaseModel {
    private RefreshInfo data;

    public RefreshInfo getData() {
        return data;
    }

    public void setData(RefreshInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RefreshModel{" +
                "data=" + data +
                '}';
    }
}
