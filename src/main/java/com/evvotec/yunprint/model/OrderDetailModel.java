/*
 * Adds one order as data to BaseModel's code and message, and toString puts the base fields first.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：一个订单的详情
 */
public class OrderDetailModel extends BaseModel {
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OrderDetailModel{" + super.toString() + ", data=" + data + '}';
    }
}
