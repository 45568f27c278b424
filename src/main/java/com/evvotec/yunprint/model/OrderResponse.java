/*
 * Read-only holder for the server's answer to a submitted order: order id, num, status, file name,
 * print code, real price and lessFree. It has no constructor or setters, so each field keeps its
 * default of zero or null unless it is filled by reflection or deserialization.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：提交订单返回
 */
public class OrderResponse implements Serializable {
    private int orderId;
    private int num;
    private int status;
    private String fileName;
    private String printCode;
    private float realPrice;
    private int lessFree;

    public int getOrderId() {
        return orderId;
    }

    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPrintCode() {
        return printCode;
    }

    public float getRealPrice() {
        return realPrice;
    }

    public int getLessFree() {
        return lessFree;
    }
}
