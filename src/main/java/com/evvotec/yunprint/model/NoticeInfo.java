/*
 * Serializable, so a notice can travel between screens in an Intent or Bundle. id, title and
 * view_url have setters; subTitle, pic and btnTitle come only from parsing or deserialization.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：活动通知
 */
public class NoticeInfo implements Serializable {
    private String id;
    private String title;
    private String subTitle;
    private String pic;
    private String btnTitle;
    private String view_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPic() {
        return pic;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getView_url() {
        return view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }
}
