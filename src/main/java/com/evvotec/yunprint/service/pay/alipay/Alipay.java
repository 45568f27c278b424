/*
 * Runs one Alipay SDK payment for a given order string and maps the SDK's result status to a
 * callback. The constructor builds the PayTask. doPay runs the blocking payV2 call on a new thread
 * and posts the result to report on the main looper, so every callback method runs on the main
 * thread.
 */
package com.evvotec.yunprint.service.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string with the Alipay SDK off the main thread and reports the outcome on the
 * main thread.
 */
public class Alipay {
    /**
     * Codes given to onError: ERROR_RESULT when no status came back, ERROR_NETWORK for the
     * network-error status, and ERROR_PAY for any status not listed.
     */
    public static final int ERROR_RESULT = 1;
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;

    private final PayTask mPayTask;
    private final String mParams;
    private final AlipayResultCallBack mCallback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        mParams = params;
        mCallback = callback;
        // The context must be an Activity, or this cast throws ClassCastException.
        mPayTask = new PayTask((Activity) context);
    }

    public void doPay() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment ends, so it runs off the main thread; each doPay
                // call starts its own thread.
                final Map<String, String> result = mPayTask.payV2(mParams, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null map gives a null status and so ERROR_RESULT; a status such as
                        // "4000" matches no branch and gives ERROR_PAY.
                        report(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    /**
     * Alipay's result codes: 9000 paid, 8000 being processed, 6001 cancelled, 6002 network error.
     */
    private void report(String resultStatus) {
        if (resultStatus == null) {
            mCallback.onError(ERROR_RESULT);
        } else if (resultStatus.equals("9000")) {
            mCallback.onSuccess();
        } else if (resultStatus.equals("8000")) {
            mCallback.onDealing();
        } else if (resultStatus.equals("6001")) {
            mCallback.onCancel();
        } else if (resultStatus.equals("6002")) {
            mCallback.onError(ERROR_NETWORK);
        } else {
            mCallback.onError(ERROR_PAY);
        }
    }
}
