/*
 * Public fields of one sent coupon; the receiver is a nested RecUser holding only a nickname, and
 * recUser is null until assigned.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：我送出的券
 */
public class MySendCoupon {

    public RecUser recUser;
    public int couponStatus;
    public String id;
    public double couponPrice;
    public int couponType;
    public String couponTopicPic;
    public String couponTopicName;
    public String couponTopicContent;
    public String couponName;

    public static class RecUser {
        public String nickname; //接收人昵称

    }
}
