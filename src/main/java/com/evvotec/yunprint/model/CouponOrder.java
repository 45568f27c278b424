/*
 * Public fields of one coupon order; realPrice is a double and the rest are strings.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：专题优惠券订单
 */
public class CouponOrder {
    public String id;
    public String couponTopicPic;
    public String couponName;
    public String couponDescription;
    public double realPrice;
}
