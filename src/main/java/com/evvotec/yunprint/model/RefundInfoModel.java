/*
 * Single public title string, null until assigned.
 */
package com.evvotec.yunprint.model;

public class RefundInfoModel {

    public String title;
}
