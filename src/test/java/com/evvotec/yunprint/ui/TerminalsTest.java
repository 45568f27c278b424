/*
 * Robolectric tests for the terminal flows: the map of nearby terminals, binding by scanned code,
 * the per-terminal print task list and its cloud-file tab. Each test logs in first, because every
 * server call and the terminal lookup read the token that login stores. Screens are driven through
 * real view clicks, while the server's store is edited directly to set up states such as a counter
 * payment or a print made from another phone. Network answers arrive off the main thread, so
 * results are awaited with waitFor rather than asserted right after a click.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.map.MachineMapActivity;
import com.evvotec.yunprint.ui.map.PrinterTaskActivity;
import com.evvotec.yunprint.ui.map.TestScanActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.DataUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TerminalsTest extends ServerTest {

    /**
     * Builds a scan payload whose state parameter is the terminal id and whose redirect_uri
     * carries the bind tag; for example qrCode(1002, "tag1002") yields state=1002 and the encoded
     * bind URL with qrcodeTag=tag1002. Uri.encode escapes the inner ':', '/', '?' and '=' so the
     * whole bind URL stays one parameter value.
     */
    private static String qrCode(int tid, String tag) {
        return "https://auth.example/connect?state=" + tid + "&redirect_uri="
                + Uri.encode("https://print.example/bind?qrcodeTag=" + tag);
    }

    private static TerminalModel terminal(int tid) {
        // Blocks on the first emission of the RxJava call, so the test thread waits for the
        // server; it uses the stored token, so it only works after loginAs.
        return ApiClient.getRetrofitInstance().getTerminalDetail(tid, DataUtils.getToken()).toBlocking().first().getData();
    }

    /**
     * setup() runs the activity through create, start and resume, so its first load has already
     * been requested when this returns.
     */
    private static ActivityController<PrinterTaskActivity> printerTask(int tid) {
        return Robolectric.buildActivity(PrinterTaskActivity.class,
                new Intent().putExtra("extra_value", terminal(tid))).setup();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void nearbyTerminalsAreMarkedAndATapShowsOne() throws Exception {
        loginAs("13800000300");
        MachineMapActivity map = Robolectric.buildActivity(MachineMapActivity.class).setup().get();
        // The test counts the map view's children as the markers shown.
        final ViewGroup markers = (ViewGroup) map.findViewById(R.id.mapView);
        // Tianjin's terminal is beyond 30 km
        waitFor("the markers", () -> markers.getChildCount() == 2);
        // a later fix fails, as without a signal
        Field listener = MachineMapActivity.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(map)).onLocationChanged(new AMapLocation(0, 0) {
            @Override
            public int getErrorCode() {
                return 12;
            }
        });
        markers.getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.print_photo), text(sheet.findViewById(R.id.tvType)));
        // The distance is whole digits followed by 米 (metres), with no decimals or other unit.
        assertTrue(text(sheet.findViewById(R.id.tvDistance)).matches("\\d+米"));
        // Must stay under 30000 m, the same 30 km limit that kept the third terminal off the map.
        assertTrue(Integer.parseInt(text(sheet.findViewById(R.id.tvDistance)).replace("米", "")) < 30000);
        click(map, R.id.rlType1);
        // Choosing the first type filter reloads the terminals and leaves a single marker.
        waitFor("the plain terminals", () -> markers.getChildCount() == 1);
        assertEquals("普通版不支持照片打印", ShadowToast.getTextOfLatestToast());
        click(map, R.id.tvScanQR);
        assertEquals(TestScanActivity.class.getName(), started(map).getComponent().getClassName());
    }

    @Test
    public void scanningATerminalBindsTheUserAndOpensItsPrintTasks() throws Exception {
        UserInfo user = loginAs("13800000301");
        final TestScanActivity scan = Robolectric.buildActivity(TestScanActivity.class).setup().get();
        scan.onScanQRCodeSuccess(qrCode(1002, "tag1002"));
        // Binding and the terminal lookup are asynchronous, so the test waits for the started
        // intent before reading it.
        waitFor("the print tasks", () -> started(scan) != null);
        assertEquals(PrinterTaskActivity.class.getName(), started(scan).getComponent().getClassName());
        assertEquals(1002, ((TerminalModel) started(scan).getSerializableExtra("extra_value")).getId());
        // The second stored terminal, id 1002, must list exactly this user as bound.
        assertEquals(Arrays.asList(user.getId()), server.store().terminals.get(1).boundUsers);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aForeignOrStaleCodeShowsTheFailureDialog() throws Exception {
        loginAs("13800000302");
        final TestScanActivity scan = Robolectric.buildActivity(TestScanActivity.class).setup().get();
        // Four payloads that must fail: a Wi-Fi config string, an unrelated web link, a
        // non-numeric state, and a bind URL with no qrcodeTag.
        for (String foreign : new String[]{"WIFI:S:home;T:WPA;P:secret;;", "https://shop.example/item?id=7",
                "https://auth.example/connect?state=abc&redirect_uri=x",
                "https://auth.example/connect?state=1001&redirect_uri=" + Uri.encode("https://print.example/bind")}) {
            // These are rejected without a server call, so the dialog is read at once with no
            // wait.
            scan.onScanQRCodeSuccess(foreign);
            Dialog failure = ShadowDialog.getLatestDialog();
            assertEquals("不是打印终端的二维码", text(failure.findViewById(R.id.tvMessage)));
            // tvDetermine must dismiss the dialog, or the next payload's dialog check could read a
            // stale one.
            failure.findViewById(R.id.tvDetermine).performClick();
            assertFalse(failure.isShowing());
        }
        // This payload is well formed, so only the server can reject the tag; the answer arrives
        // later, hence the wait.
        scan.onScanQRCodeSuccess(qrCode(1001, "tag-of-yesterday"));
        waitFor("the server's answer", () -> "二维码已过期，请重新扫码".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage))));
        assertEquals(null, started(scan));
    }

    @Test
    public void paidOrdersArePrintedButPhotosNotOnAPlainTerminal() throws Exception {
        UserInfo user = loginAs("13800000303");
        order(user, "essay.pdf", 3);
        // Submits a photo order, type 2, straight through the API so that it exists beside the PDF
        // order.
        ApiClient.getRetrofitInstance().orderSubmit(user.getToken(), new FormBody.Builder()
                .add("userId", user.getId() + "").add("signature", "p").add("type", "2").add("fileName", "图片.jpg")
                .add("num", "1").add("imgUrl", "pic.jpg").build()).toBlocking().first();
        // paid at the counter
        server.store().orders.get(1).status = 2;
        // Terminal 1001 is the plain terminal on which the photo order may not be printed.
        final PrinterTaskActivity task = printerTask(1001).get();
        final RecyclerView orders = (RecyclerView) task.findViewById(R.id.mRecyclerView);
        // Waits for at least three adapter items before tapping rows 1 and 2.
        waitFor("the paid orders", () -> orders.getAdapter().getItemCount() >= 3);
        tapRow(orders, 1);
        tapRow(orders, 2);
        // Both rows are tapped, yet totals show one file and its 3 pages: only essay.pdf is
        // counted and the photo order is left out.
        assertEquals("文件数: 1", text(task.findViewById(R.id.tvTotalFileCount)));
        assertEquals("总页数: 3", text(task.findViewById(R.id.tvTotalFilePageCount)));
        click(task, R.id.tvStartPrint);
        waitFor("the print queue", task::isFinishing);
        assertEquals("打印任务已提交成功", ShadowToast.getTextOfLatestToast());
        // The queued PDF order moves to status 3, while the photo order keeps status 2.
        assertEquals(3, server.store().orders.get(0).status);
        assertEquals(2, server.store().orders.get(1).status);
    }

    @Test
    public void thePrintButtonAndListFollowThePaidOrdersOnReturn() throws Exception {
        UserInfo user = loginAs("13800000304");
        ActivityController<PrinterTaskActivity> controller = printerTask(1002);
        final PrinterTaskActivity task = controller.get();
        final RecyclerView orders = (RecyclerView) task.findViewById(R.id.mRecyclerView);
        // With no paid orders yet the print button stays disabled.
        waitFor("the empty page", () -> !task.findViewById(R.id.tvStartPrint).isEnabled());
        final OrderInfo paid = order(user, "slides.pdf", 2);
        // Pausing and resuming makes the screen reload its orders, which is how it picks up one
        // made after it opened.
        controller.pause().resume();
        waitFor("the new order", () -> task.findViewById(R.id.tvStartPrint).isEnabled());
        // printed from another phone
        PrinterTaskActivity.ReviewBody body = new PrinterTaskActivity.ReviewBody();
        body.token = user.getToken();
        body.tid = 1002;
        body.orderIds = new ArrayList<>(Arrays.asList(paid.getId()));
        ApiClient.getRetrofitInstance().orderPrintQueue(server.url() + "/order/print/queue?token=" + user.getToken(), body)
                .toBlocking().first();
        controller.pause().resume();
        waitFor("the printed order to go", () -> !task.findViewById(R.id.tvStartPrint).isEnabled());
        // Reads the adapter's data rather than its item count, so any header or footer views do
        // not count.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter) orders.getAdapter()).getData().size());
    }

    @Test
    public void theCloudTabListsDeletesAndOpensFilesForThisTerminal() throws Exception {
        loginAs("13800000305");
        for (int i = 1; i <= 12; i++) {
            // keep stores the bytes on the test server and returns the URL the upload then refers
            // to.
            String url = server.store().keep("k" + i + ".pdf", ("%PDF-1.4 file " + i).getBytes("UTF-8"));
            ApiClient.getRetrofitInstance().severSaveFile(server.url() + "/userfile/upload?token=" + DataUtils.getToken(),
                    new FormBody.Builder().add("name", "file" + i).add("size", "16").add("url", url)
                            .add("origin_url", url).add("totalPage", "1").build()).toBlocking().first();
        }
        final PrinterTaskActivity task = printerTask(1001).get();
        final RecyclerView orders = (RecyclerView) task.findViewById(R.id.mRecyclerView);
        final RecyclerView files = (RecyclerView) task.findViewById(R.id.mRecyclerView2);
        // The file entry in the first order row switches the screen to the cloud-file list.
        row(orders, 0).findViewById(R.id.rlFile).performClick();
        assertEquals(View.VISIBLE, files.getVisibility());
        // The first page is awaited at 11 or more adapter items before its last row is bound.
        waitFor("the first page", () -> files.getAdapter().getItemCount() >= 11);
        // Binding the last row is what makes the list ask for its next page; the data then reaches
        // all 12 files.
        row(files, files.getAdapter().getItemCount() - 1);
        waitFor("the next page", () -> ((com.chad.library.adapter.base.BaseQuickAdapter) files.getAdapter()).getData().size() == 12);

        row(files, 1).findViewById(R.id.ivDel).performClick();
        // After the delete the list holds 10 entries, one page, while the store keeps the other
        // 11.
        waitFor("the deleted file to go", () -> ((com.chad.library.adapter.base.BaseQuickAdapter) files.getAdapter()).getData().size() == 10);
        // the newest, file12, is gone
        assertEquals(11, server.store().cloudFiles.size());
        assertEquals("file11", server.store().cloudFiles.get(0).name);

        tapRow(files, 1);
        waitFor("the download", () -> started(task) != null);
        Intent reader = started(task);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The file uploaded under the name "file11" reaches the reader as "file11.pdf", together
        // with the terminal it will print on.
        assertEquals("file11.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());
        assertEquals(1001, ((TerminalModel) reader.getSerializableExtra("print_machine")).getId());

        // The pay entry in a file row switches back to the order list, whose first row then shows
        // its first type line.
        row(files, 0).findViewById(R.id.rlPay).performClick();
        assertEquals(View.VISIBLE, orders.getVisibility());
        assertEquals(View.VISIBLE, row(orders, 0).findViewById(R.id.lineType1).getVisibility());
    }
}
