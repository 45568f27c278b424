/*
 * Drives the app screen by screen under Robolectric for manual use. main runs the test through
 * JUnit and exits with 0 or 1, and start calls next on the current activity in a loop until it
 * returns null. next builds the activity the current one last started; when nothing was started,
 * it presses start on the welcome screen or reads a phone number and code from standard input on
 * the login screen. show prints each screen and accepts an agreement dialog, and waitForMessage
 * reports whether a new screen or a new toast came first.
 */
package com.evvotec.yunprint;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evvotec.yunprint.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app from its launcher under Robolectric and prints each screen it reaches: the
 * welcome page is passed, the agreement accepted, and at the login screen it asks for a phone
 * number and the SMS code (the stand-in server logs it), then goes on to the home screen.
 * Without input it stops at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Each failure's stack trace is printed, and the exit status tells a calling script whether
     * the walk succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Printed so the user can see which server the run talks to; this class starts no server
        // itself.
        System.out.println("server: " + System.getProperty("yunprint.server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // the user grants what the app asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // setup runs create, start and resume, so the splash screen has finished its launch work
        // before the loop inspects what it started.
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        while (screen != null) {
            screen = next(screen, in);
        }
    }

    private static Activity next(Activity screen, BufferedReader in) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's list, so each started screen
        // is followed only once.
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        if (intent == null) {
            if (screen instanceof com.evvotec.yunprint.ui.welcome.WelcomeActivity) {
                screen.findViewById(R.id.btn_start).performClick();
                return screen;
            }
            if (screen instanceof com.evvotec.yunprint.ui.person.login.NewLoginActivity) {
                return login(screen, in);
            }
            // Any other screen that started nothing ends the walk.
            return null;
        }
        // An implicit intent names no component, so there is no class to build and the walk stops.
        if (intent.getComponent() == null) {
            System.out.println("leaves the app: " + intent.getAction());
            return null;
        }
        // The next screen is built with the very intent that started it, so its extras reach it as
        // they would in the app.
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get());
    }

    private static Activity show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // Only the newest dialog is checked, and it counts as the agreement only when it contains
        // a completedAction view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.completedAction) != null) {
            System.out.println("agreement: accepted");
            dialog.findViewById(R.id.completedAction).performClick();
        }
        return screen;
    }

    /**
     * Registers the phone, or logs in when the server says it is registered already.
     */
    private static Activity login(Activity screen, BufferedReader in) throws Exception {
        System.out.print("phone number (empty to stop): ");
        String tel = in.readLine();
        // End of input or a blank line stops the walk at the login screen.
        if (tel == null || tel.trim().isEmpty()) {
            return null;
        }
        ((EditText) screen.findViewById(R.id.edt_phone_num)).setText(tel.trim());
        // The current toast text is kept so that only a toast with different text, shown after the
        // click, counts as the server's answer.
        String before = ShadowToast.getTextOfLatestToast();
        screen.findViewById(R.id.get_identifycode).performClick();
        // Its result is ignored: whether the code request opened a screen or showed a toast, the
        // prompt for the code follows.
        waitForMessage(screen, before);
        System.out.print("SMS code (the stand-in server logs it): ");
        String code = in.readLine();
        if (code == null) {
            return null;
        }
        ((EditText) screen.findViewById(R.id.edt_auth_code)).setText(code.trim());
        // False means a toast came back instead of a new screen, which is taken to mean the phone
        // is already registered; ll_login_action switches the form to login, and the same code is
        // submitted again.
        if (!submit(screen)) {
            screen.findViewById(R.id.ll_login_action).performClick();
            submit(screen);
        }
        // Returns the same screen, so the next call picks up whatever screen the login started, or
        // ends the walk if it started none.
        return screen;
    }

    private static boolean submit(Activity screen) throws Exception {
        String before = ShadowToast.getTextOfLatestToast();
        screen.findViewById(R.id.do_login).performClick();
        return waitForMessage(screen, before);
    }

    /**
     * Runs the app until it opens another screen (true) or shows a new message (false).
     */
    private static boolean waitForMessage(Activity screen, String before) throws Exception {
        // Waits ten seconds in all; a timeout returns false, the same result as a toast.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs whatever work has been posted to the main thread so far; the sleep below gives
            // background threads time to post more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the intent in place, so next can still take it.
            if (Shadows.shadowOf(screen).peekNextStartedActivity() != null) {
                return true;
            }
            String message = ShadowToast.getTextOfLatestToast();
            if (message != null && !message.equals(before)) {
                System.out.println("message: " + message);
                return false;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
