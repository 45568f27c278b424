/*
 * Unlike the parsed models, it is built in code through its constructor, and both fields are fixed
 * afterwards.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：云盘入口
 */
public class DiskModel {
    private int icon;
    private String name;

    public DiskModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
