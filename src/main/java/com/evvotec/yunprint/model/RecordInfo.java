/*
 * Serializable record whose constructor sets only createAt, realPrice and showTitle; payment and
 * type stay 0 and the other strings stay null until assigned.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

public class RecordInfo implements Serializable{

    public String createAt;
    public String realPrice;
    public int payment;
    public int type;
    public String payTypeName;
    public String rechargeCardPrice;
    public String rechargeCardExtra;
    public String showTitle;

    public RecordInfo(String createAt, String realPrice, String showTitle) {
        this.createAt = createAt;
        this.realPrice = realPrice;
        this.showTitle = showTitle;
    }
}
