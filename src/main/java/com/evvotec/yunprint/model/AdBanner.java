package com.evvotec.yunprint.model;

/**
 * 描述：广告来源
 */
public class AdBanner {
    /**
     * Public fields with no checks; any field never assigned stays null.
     */
    public String link;//广告跳转链接
    public String pic;//广告主图
    public String content;//广告位主文字
}
