/*
 * Adapts RxJava's Observer callbacks to INetResult: each emitted value goes to onSuccess, and both
 * normal completion and any error end in onComplete. Timeouts and refused connections show a
 * toast, while HTTP errors that carry an error body go to onFail, which logs and may toast the
 * status code. Subclasses supply onSuccess and onComplete.
 */
package com.evvotec.yunprint.http;

import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.BaseApp;
import com.socks.library.KLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public abstract class HttpObserver<T> implements Observer<T>, INetResult<T> {

    @Override
    public void onFail(int statusCode, String message) {
        KLog.e(statusCode + message);
        // The toast appears only when ApiClient.canShowError allows it, and each time it does, the
        // current time is stored under remember_time.
        if (ApiClient.canShowError()) {
            Remember.putLong("remember_time", System.currentTimeMillis());
            Toast.makeText(BaseApp.getInstance(), "error " + statusCode, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCompleted() {
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            // Connection failures never reach onFail, so subclasses get no status code for them.
            // Any other throwable is only printed.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                KLog.e(" SocketTimeoutException  or  ConnectException" + ApiClient.canShowError());
                if (ApiClient.canShowError()) {
                    Remember.putLong("remember_time", System.currentTimeMillis());
                    Toast.makeText(BaseApp.getInstance(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            } else if (e instanceof HttpException) {
                KLog.e(" HttpException  ");
                HttpException httpException = (HttpException) e;
                // An HTTP error without a response or error body reaches neither onFail nor a
                // toast; only onComplete runs.
                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    onFail(httpException.code(), httpException.response().message());
                }
            }
        } catch (Exception ex) {
            KLog.e(" Exception  ");
            ex.printStackTrace();
        }
        // After the failure is reported, also when the reporting throws.
        onComplete();
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }
}
