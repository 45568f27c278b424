/*
 * Three public strings; the price is kept as text rather than as a number.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：充值金额info
 */
public class RechargeTypeInfo {
    public String id;
    public String priceStr;
    public String extraStr;
}
