/*
 * One int status plus four strings; both times are kept as text.
 */
package com.evvotec.yunprint.model;

/**
 * 描述：退款状态 步骤
 */
public class RefundStep {
    public int status;

    public String refund_reason;
    public String audit_reason;
    public String refundAt;
    public String auditAt;
}
