/*
 * Read-only row for one order: id, type, file name, num, totalSize and realPrice. With no
 * constructor or setters, its fields stay zero or null unless filled reflectively.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：已支付、待打印的订单
 */
public class PayOrderInfo {
    private int id;
    private int type;
    private String fileName;
    private int num;
    private int totalSize;
    private float realPrice;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public int getNum() {
        return num;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public float getRealPrice() {
        return realPrice;
    }
}
