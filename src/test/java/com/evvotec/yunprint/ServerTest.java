package com.evvotec.yunprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.ApiRetrofit;
import com.evvotec.yunprint.model.UserInfo;
import com.norveto.baselib.utils.Remember;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.FormBody;

import standin.server.StandInServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: each test runs against its own stand-in server, which the setting
 * "yunprint.server" points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        server.start();
        System.setProperty("yunprint.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The screen the activity started last, or null.
     */
    protected static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).peekNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a user with the server and stores the session as the login screen does.
     */
    protected UserInfo loginAs(String tel) {
        ApiRetrofit api = ApiClient.getRetrofitInstance();
        api.userAuthCode(tel).toBlocking().first();
        UserInfo user = api.userRegist(new FormBody.Builder().add("tel", tel).add("code", server.authCode(tel)).build())
                .toBlocking().first().getData();
        Remember.putString("token", user.getToken());
        Remember.putObject("userinfo", user);
        Remember.putBoolean("is_login", true);
        return user;
    }
}
