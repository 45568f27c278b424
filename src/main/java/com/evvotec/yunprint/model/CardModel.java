package com.evvotec.yunprint.model;

/**
 * 描述：专题卡
 */
public class CardModel {
    /**
     * free is an int flag, not a boolean, and reads 0 when unset.
     */
    public int free;//是否免费
    public String topicName;//名称
    public String topicPic;//图片
    public int type;//套餐的类型
    public int days;
    public int leftDays;
}
