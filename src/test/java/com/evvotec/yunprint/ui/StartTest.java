/*
 * Follows SplashActivity through the first and later starts, checking which screen each start
 * opens next. The first start goes to welcome, and its start button clears the first-start flag
 * and opens login. Later starts go to login, or to home once a user is logged in.
 */
package com.evvotec.yunprint.ui;

import android.content.Intent;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.evvotec.yunprint.ui.splash.SplashActivity;
import com.evvotec.yunprint.ui.welcome.WelcomeActivity;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StartTest extends ServerTest {

    /**
     * Polls until the activity has started another one, then returns that activity's class name.
     */
    private static String next(android.app.Activity activity) throws Exception {
        waitFor("the next screen", () -> started(activity) != null);
        return started(activity).getComponent().getClassName();
    }

    @Test
    public void aFirstStartWelcomesThenLaterStartsGoOnByTheLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first start opens welcome immediately, without waiting.
        Intent welcome = started(splash);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity page = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        click(page, R.id.btn_start);
        assertEquals(NewLoginActivity.class.getName(), next(page));
        // The flag defaults to true when unset, so reading false shows the start button cleared
        // it.
        assertFalse(Remember.getBoolean("APP_FIRST_START", true));

        assertEquals(NewLoginActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        loginAs("13800000010");
        // With a login stored, the same splash leads to home.
        assertEquals(HomeActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }
}
