/*
 * Chooses the first screen at launch. It opens the welcome pages on a first start or after an app
 * update; otherwise it opens home when the stored is_login flag is set, and login when it is not.
 * onCreate decides at once from the package version and values kept in Remember. The non-welcome
 * route goes through mHandler.
 */
package com.evvotec.yunprint.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.evvotec.yunprint.ui.welcome.WelcomeActivity;

public class SplashActivity extends Activity {

    /**
     * 通用Handler消息
     */
    private static final int MSG_DELAY1000 = 1000;

    /**
     * The Handler is created on the main thread, so handleMessage runs there and may start
     * activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAY1000:
                    //判断是否登陆
                    if (Remember.getBoolean("is_login", false)) {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
                    }
                    // Closing the splash means Back from the next screen does not return here.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //获得当前App version信息
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            int versionCode = info.versionCode;

            //app当前版本号，在安装界面用来显示
            Remember.putString("APP_VERSION", "v" + versionName);

            boolean firststart = false;
            // A stored code of 1 is assumed when none was saved. For example, installed
            // versionCode 3 against stored 1 counts as an update, while versionCode 1 never does
            // by this test.
            if (versionCode > Remember.getInt("versionCode", 1)) {
                firststart = true;
            }
            if (Remember.getBoolean("APP_FIRST_START", true) || firststart) {
                Remember.putBoolean("app_first_start_readed", true);
                startWelcome();
                // Saving the current versionCode keeps the same version from counting as an update
                // on later launches.
                Remember.putInt("versionCode", versionCode);
            } else {
                mHandler.sendEmptyMessage(MSG_DELAY1000);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package info cannot be read, the version checks are skipped and
            // routing goes straight to home or login.
            mHandler.sendEmptyMessage(MSG_DELAY1000);
        }
    }

    /**
     * 进入欢迎页
     */
    private void startWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    /*
    延迟1秒后发送消息mHandler页面跳转
     */
    public void startDelayed() {
        // Waits 1000 ms and then sends the same message; this is the delayed form of the direct
        // send in onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_DELAY1000);
            }
        }, 1000);
    }
}
