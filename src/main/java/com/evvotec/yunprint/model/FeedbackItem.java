/*
 * Serializable pair of strings set at construction, though both fields stay public and can be
 * reassigned later.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：意见反馈item  title:标题　　　　subTitle：子标题
 */
public class FeedbackItem implements Serializable {
    public String title;
    public String subTitle;

    public FeedbackItem(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
