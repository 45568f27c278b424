/*
 * Status-only answer without a payload. OrderDetailModel extends it with data and reuses this
 * toString through super.toString().
 */
package com.evvotec.yunprint.model;

/**
 * 描述：服务器返回的基础结构 {code, message}
 */
public class BaseModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseModel{code=" + code + ", message='" + message + "'}";
    }
}
