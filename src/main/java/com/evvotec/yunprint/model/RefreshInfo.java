/*
 * Holds one int, favorable, through a getter and a setter; it is 0 until set.
 */
package com.evvotec.yunprint.model;

public class RefreshInfo {
    private int favorable;  //有效的 优惠券或者优惠活动等

    public int getFavorable() {
        return favorable;
    }

    public void setFavorable(int favorable) {
        this.favorable = favorable;
    }
}
