/*
 * Describes one payment option shown to the user. The constructor fills type, icon resource, name
 * and canPay. id, logo, balance and overdraft start at null or zero, and all but balance have no
 * setter. Only balance and canPay can change after construction.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;

/**
 * 描述：支付方式：2 支付宝，3 微信，4 钱包；服务器给的企业支付渠道带 id、logo、余额和透支额度
 */
public class PayType implements Serializable {
    private String id;
    private int type;
    private int iconRes;
    private String logo;
    private String name;
    private double balance;
    private double overdraft;
    private boolean canPay;

    public PayType(int type, int iconRes, String name, boolean canPay) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
        this.canPay = canPay;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * The same object is changed in place, so anything holding it sees the new value.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getOverdraft() {
        return overdraft;
    }

    public boolean isCanPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }
}
