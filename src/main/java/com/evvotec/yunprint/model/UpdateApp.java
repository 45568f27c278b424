/*
 * Public fields; version is text, while update and type are ints.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：升级实体
 */
public class UpdateApp {
    public String url;//下载地址
    public String version;//版本号
    public String intro;// 	升级说明文字
    public int update;
    public int type;
}
