/*
 * Serializable holder for a list of PayType; corp is null until setCorp is called, and the setter
 * stores the list as passed.
 */
package com.evvotec.yunprint.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：支付渠道
 */
public class PaymentModel implements Serializable {
    private List<PayType> corp;   //所有的支付渠道list

    public List<PayType> getCorp() {
        return corp;
    }

    public void setCorp(List<PayType> corp) {
        this.corp = corp;
    }
}
