package com.evvotec.yunprint;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.ApiRetrofit;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.norveto.baselib.utils.Remember;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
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

    /**
     * Another app's content provider that only answers queries.
     */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        server.start();
        System.setProperty("yunprint.server", server.url());
        // the user grants what the app asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // the device has room for downloads
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Robolectric starts no service by itself: start FileDownloader's download service
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, failing after thirty seconds.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // the app's clock moves on with the wait, so delayed work runs too
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /**
     * A document order made through the server, as the order screen makes it; from a user with no
     * free sheets left, it is unpaid.
     */
    protected OrderInfo order(UserInfo user, String fileName, int pages) {
        ApiRetrofit api = ApiClient.getRetrofitInstance();
        int id = api.orderSubmit(user.getToken(), new FormBody.Builder().add("userId", user.getId() + "")
                .add("signature", "s").add("type", "1").add("fileName", fileName).add("num", "1")
                .add("startPage", "0").add("endPage", (pages - 1) + "").add("color", "gray")
                .add("dataUrl", fileName + ".key").add("totalPage", pages + "").add("paperType", "1")
                .add("printType", "1").build()).toBlocking().first().getData().getOrderId();
        return api.orderGetOrder(id, user.getToken()).toBlocking().first().getData();
    }

    /**
     * A PDF of that many pages in the external storage folder; with a password, it opens only with
     * it.
     */
    protected static File pdf(String name, int pages, String password) throws Exception {
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        File file = new File(Environment.getExternalStorageDirectory(), name);
        PDDocument document = new PDDocument();
        for (int i = 0; i < pages; i++) {
            document.addPage(new PDPage());
        }
        if (password != null) {
            document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
        }
        document.save(file);
        document.close();
        return file;
    }

    /**
     * The row at that adapter position, scrolled into view and laid out.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Taps the row at that adapter position of a laid-out list, as a finger would.
     */
    protected static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /**
     * Taps the view of that id in the row at that position.
     */
    protected static void tapInRow(RecyclerView list, int position, int id) {
        View child = row(list, position).findViewById(id);
        int[] at = new int[2];
        int[] listAt = new int[2];
        child.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        tap(list, at[0] - listAt[0] + child.getWidth() / 2f, at[1] - listAt[1] + child.getHeight() / 2f);
    }

    private static void tap(RecyclerView list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the TextView of that id.
     */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The class of the screen the activity started last, taking it off the list.
     */
    protected static String startedScreen(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the home screen, as after the login, and waits for the app config that it loads.
     */
    protected static HomeActivity openHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the app config", () -> Remember.getObject("APP_CONFIG", AppConfig.class) != null);
        return home;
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
