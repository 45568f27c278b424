/*
 * Carries the response's list of OrderInfo entries alongside the fields BaseModel holds.
 */
package com.evvotec.yunprint.model;

import java.util.List;

/**
 * 描述：订单列表的一页
 */
public class OrderListModel extends BaseModel {
    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }
}
