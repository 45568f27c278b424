/*
 * Keeps the pay result as a raw Gson JsonElement, so both shapes fit.
 */
package com.evvotec.yunprint.model;

import com.google.gson.JsonElement;

/**
 * 描述：支付下单返回：支付宝为订单串，微信为支付参数
 */
public class PayModel extends BaseModel {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
