/*
 * An immutable pair of name and path for one app's folder, fixed at construction; it is
 * Serializable, and toString prints both values.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：应用的文件夹
 */
public class SoftwareDirModel implements Serializable {
    private String name;
    private String path;

    public SoftwareDirModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "SoftwareDirModel{name='" + name + "', path='" + path + "'}";
    }
}
