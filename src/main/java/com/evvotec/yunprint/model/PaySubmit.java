package com.evvotec.yunprint.model;

//获取订单Id
public class PaySubmit {
   /**
    * The only field; it stays null until assigned.
    */
   public String id;//订单id
}
