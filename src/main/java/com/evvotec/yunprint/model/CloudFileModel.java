package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable or transient.
 */
public class CloudFileModel implements Serializable {
    public String createAt;
    public String ext; //文档扩展名  ".png"
    public String id; // 文档id
    public String name; //文档名称
    public int size; //文件大小
    public int userId; //当前文档所属用户id
    public String url; //文档路径
    public String origin_url;//文档路径

    public boolean isPrinted;
}
