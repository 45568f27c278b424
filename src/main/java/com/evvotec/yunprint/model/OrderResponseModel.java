/*
 * Wraps one OrderResponse as data; toString shows only BaseModel's part, not the order.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：提交订单的结果
 */
public class OrderResponseModel extends BaseModel {
    private OrderResponse data;

    public OrderResponse getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OrderResponseModel{" + super.toString() + '}';
    }
}
