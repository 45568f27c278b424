package com.evvotec.yunprint;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evvotec.yunprint.receiver.NetworkStateReceiver;
import com.igexin.sdk.PushManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.norveto.baselib.utils.Remember;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up stored settings, the database, downloads and push, watches the network,
 * and keeps the stack of open screens.
 */
public class BaseApp extends Application {
    private static BaseApp instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Remember.init(this, getPackageName());
        LitePal.initialize(this);
        FileDownloader.setup(this);
        PushManager.getInstance().initialize(this);
        registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Forgets the screen, finishing it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open screen of that class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every open screen but the given one.
     */
    public void finishAllActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Leaves the app: every open screen is finished.
     */
    public void AppExit(Context context) {
        finishAllActivity(null);
    }
}
