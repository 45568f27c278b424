/*
 * Holds a single public string, wx, null until assigned.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：分享
 */
public class ShareModel {
    public String wx;
}
