/*
 * Callbacks for one request: success data, failure status with message, completion.
 */
package com.evvotec.yunprint.http;

public interface INetResult<T> {
    void onSuccess(T data);
    void onFail(int statusCode, String message);
    void onComplete();
}
