package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui push SDK's PushService: the app reads its static Context, which
 * PushManager.initialize sets.
 */
public class PushService extends Service {
    public static Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
