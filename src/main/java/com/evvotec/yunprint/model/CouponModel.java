/*
 * Bean of two ints, leftDay and todayFree, read back through getters; toString prints both, for
 * example "CouponModel{leftDay=3, todayFree=1}".
 */
package com.evvotec.yunprint.model;

public class CouponModel {
    private int leftDay;
    private int todayFree;

    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    public int getTodayFree() {
        return todayFree;
    }

    public void setTodayFree(int todayFree) {
        this.todayFree = todayFree;
    }

    @Override
    public String toString() {
        return "CouponModel{" +
                "leftDay=" + leftDay +
                ", todayFree=" + todayFree +
                '}';
    }
}
