package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's third-party sign-in (a sign-in service, not rebuilt): authorising always
 * completes, and the profile is made from the platform, so the app's own code goes on to its
 * server.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * No platform app is opened here, while Umeng hands off to it for the user's consent.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid(platform));
        complete(platform, 0, data, listener);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("unionid", uid(platform));
        data.put("nickname", platform.name().toLowerCase() + "用户");
        data.put("headimgurl", "");
        complete(platform, 2, data, listener);
    }

    /**
     * Does nothing here, unlike Umeng, where it passes the platform app's reply to the pending
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String uid(SHARE_MEDIA platform) {
        return platform.name().toLowerCase() + "-uid";
    }

    private static void complete(final SHARE_MEDIA platform, final int action,
                                 final Map<String, String> data, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
