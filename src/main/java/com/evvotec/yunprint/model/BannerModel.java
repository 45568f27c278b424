/*
 * Read-only banner entry. All five fields are strings with no setters, so they come only from
 * parsing and stay null when the JSON lacks them.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：首页横幅
 */
public class BannerModel {
    private String id;
    private String name;
    private String content;
    private String pic;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
