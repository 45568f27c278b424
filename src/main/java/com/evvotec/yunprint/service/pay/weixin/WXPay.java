/*
 * Keeps one process-wide WeChat API handle and turns a JSON string of pay parameters into a PayReq
 * for the WeChat app. init must run before getInstance, which returns null until then. doPay
 * stores the caller's callback only once the request is ready to send. onResp then reports one
 * answer to that callback and clears it.
 */
package com.evvotec.yunprint.service.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays with WeChat: sends the server's pay parameters to the WeChat app, whose answer comes back
 * through WXPayEntryActivity.
 */
public class WXPay {
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    /**
     * The single static instance, set once by init and never replaced.
     */
    private static WXPay mWXPay;
    private final IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String wxAppid) {
        // Uses the application context, so the instance does not hold on to a screen.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        mWXApi.registerApp(wxAppid);
    }

    /**
     * Later calls do nothing, so an app id passed on a second call is ignored.
     */
    public static void init(Context context, String wxAppid) {
        if (mWXPay == null) {
            mWXPay = new WXPay(context, wxAppid);
        }
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        // Reports NO_OR_LOW_WX when isWXAppInstalled is false, without storing the callback.
        if (!mWXApi.isWXAppInstalled()) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // A string that is not a JSON object, or one missing any of the seven keys, throws
            // JSONException and ends as ERROR_PAY_PARAM, with no request sent.
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // Set just before sending, so a newer doPay replaces any callback still waiting for an
        // answer.
        mCallback = callback;
        mWXApi.sendReq(req);
    }

    /**
     * WeChat's answer: 0 paid, -2 cancelled, anything else failed.
     */
    public void onResp(int errCode) {
        if (mCallback == null) {
            return;
        }
        if (errCode == 0) {
            mCallback.onSuccess();
        } else if (errCode == -2) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        // Cleared so a repeated or late answer finds no callback and is dropped by the null check
        // above.
        mCallback = null;
    }
}
