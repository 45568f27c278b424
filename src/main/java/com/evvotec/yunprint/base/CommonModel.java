/*
 * Generic envelope Gson fills from each answer. The chat screen checks code before reading data,
 * whose type is T and which can be null.
 */
package com.evvotec.yunprint.base;

/**
 * The server's answer: {code, message, data}.
 */
public class CommonModel<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonModel{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
