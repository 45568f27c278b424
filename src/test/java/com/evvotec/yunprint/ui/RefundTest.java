/*
 * Exercises the paid-order screens under Robolectric against the server store: the order detail
 * with its print code and buttons, the refund form with a reason, a description and a picture, and
 * the refund progress steps. paidOrder logs in and creates one order in status 3 on both the
 * server and the local copy, and it sets the user field that later balance and token checks read.
 * The refund form test first makes the picture upload fail and checks that the order is unchanged,
 * then retries and checks the stored reason, description, picture and wallet refund. A further
 * test adds a camera photo across an activity recreation.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.map.MachineMapActivity;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.refund.RefundActivity;
import com.evvotec.yunprint.ui.order.refund.RefundStepActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class RefundTest extends ServerTest {
    /**
     * Assigned by paidOrder and read later for the balance lookup and the token.
     */
    private UserInfo user;

    /**
     * Zeroing the free sheets makes the order cost money: the detail shows ¥0.2, and that same 0.2
     * comes back to the balance after the refund.
     */
    private OrderInfo paidOrder() {
        user = loginAs("13800000130");
        server.store().users.get(user.getId()).freeSheets = 0;
        OrderInfo order = order(user, "thesis.pdf", 1);
        // Index 0 relies on this order being the only one in the store.
        server.store().orders.get(0).status = 3;
        order.setStatus(3);
        return order;
    }

    @Test
    public void theDetailShowsTheOrderAndItsPrintCode() throws Exception {
        OrderInfo order = paidOrder();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("extra_orderinfo", order)).setup().get();
        assertEquals("订单号 : " + order.getId(), text(detail, R.id.tv_order_code));
        assertEquals("¥0.2元", text(detail, R.id.tv_order_price));
        assertEquals("1份", text(detail, R.id.tv_order_copies));
        // Groups the print code as 4, 4, 4 and the rest, with one space after the first group and
        // two after each of the others. For "1234567890123456" the groups read "1234 5678  9012
        // 3456".
        assertEquals("打印码：" + order.getPrintCode().substring(0, 4) + " " + order.getPrintCode().substring(4, 8) + "  "
                + order.getPrintCode().substring(8, 12) + "  " + order.getPrintCode().substring(12), text(detail, R.id.tv_print_code));
        waitFor("the QR code", () -> ((ImageView) detail.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        click(detail, R.id.tvNearPrintMachine);
        // getNextStartedActivity takes the intent off the queue, so each button's intent is
        // checked right after its own click.
        assertEquals(MachineMapActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail, R.id.tvBackOrder);
        assertEquals(RefundActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefundWithAPictureIsPostedAndPaidBackToTheWallet() throws Exception {
        OrderInfo order = paidOrder();
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("extra_orderinfo", order)).setup().get();
        // the sheet lists the reasons once they have arrived
        waitFor("the reasons", () -> {
            // Reopens the sheet on each poll until the reasons have arrived and it lists 4 rows.
            click(refund, R.id.llRefundType);
            return list(ShadowDialog.getLatestDialog()).getAdapter().getItemCount() == 4;
        });
        RecyclerView reasons = list(ShadowDialog.getLatestDialog());
        tapRow(reasons, 1);
        assertEquals("终端故障未能打印", text(refund, R.id.tvRefundText));
        ((EditText) refund.findViewById(R.id.edtRefundDesc)).setText("机器卡纸");

        File photo = new File(Environment.getExternalStorageDirectory(), "jam.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real 40×30 PNG so the picked file can be read as an image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(refund, R.id.llAddImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_from_file).performClick();
        Intent chooser = Shadows.shadowOf(refund).getNextStartedActivity();
        // Feeds the photo's file URI back as the chooser result, as a file picker would return it.
        Shadows.shadowOf(refund).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        LinearLayout pictures = (LinearLayout) refund.findViewById(R.id.llImageLayout);
        waitFor("the picture", () -> pictures.getChildCount() == 2);

        Store.Order stored = server.store().orders.get(0);
        // Failing every request makes the picture upload fail, and the order keeps status 3.
        server.down.add("/");
        click(refund, R.id.ivSubmit);
        waitFor("the failure", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, stored.status);
        server.down.clear();
        click(refund, R.id.ivSubmit);
        waitFor("the refund", () -> stored.status == 7);
        assertEquals("终端故障未能打印", stored.refund_reason);
        assertEquals("机器卡纸", stored.refundDescription);
        assertEquals(1, stored.refundPictures.size());
        // The last path segment of the stored picture URL must be a key in the server's file
        // store, which shows the picture was uploaded.
        assertNotNull(server.store().files.get(stored.refundPictures.get(0).substring(stored.refundPictures.get(0).lastIndexOf('/') + 1)));
        assertEquals(0.2, server.store().users.get(user.getId()).balance, 0.001);
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAgainIsAdded() throws Exception {
        ActivityController<RefundActivity> controller = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("extra_orderinfo", paidOrder())).setup();
        // Registers PhotosTest.Gallery as the media store provider. Its paths list records the
        // file created for the camera, and the test writes the photo into the last entry.
        Robolectric.setupContentProvider(PhotosTest.Gallery.class, MediaStore.AUTHORITY);
        click(controller.get(), R.id.llAddImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult();
        // the camera writes the photo to the file the media store took in
        FileOutputStream out = new FileOutputStream(PhotosTest.Gallery.paths.get(PhotosTest.Gallery.paths.size() - 1));
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // the system makes the screen again while the camera is in front
        controller.recreate();
        // The result reaches the recreated activity with null data, so the photo can only be found
        // through what the activity kept across recreation.
        Shadows.shadowOf(controller.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        LinearLayout pictures = (LinearLayout) controller.get().findViewById(R.id.llImageLayout);
        waitFor("the photo", () -> pictures.getChildCount() == 2);
    }

    @Test
    public void refundProgressShowsTheStepsTheServerHolds() throws Exception {
        OrderInfo order = paidOrder();
        // Applies for the refund directly through the API with a blocking call, so the server
        // holds the steps before the screen opens.
        ApiClient.getRetrofitInstance().refundApply(server.url() + "/order/refund/" + order.getId() + "/apply?token=" + user.getToken(),
                new FormBody.Builder().add("orderId", order.getId() + "").add("reason", "其他原因").add("description", "d").build())
                .toBlocking().first();
        // Keeps the local order's status in line with the refunded status the other test waits
        // for.
        order.setStatus(7);
        RefundStepActivity steps = Robolectric.buildActivity(RefundStepActivity.class,
                new Intent().putExtra("extra_orderinfo", order)).setup().get();
        waitFor("the steps", () -> text(steps, R.id.tvText0).equals("退款原因: 其他原因"));
        // The success time shows the server's auditAt value as it is stored.
        assertEquals(server.store().orders.get(0).auditAt, text(steps, R.id.tvRefundSuccessTime));
    }

    /**
     * Returns the list inside a bottom sheet dialog.
     */
    private static RecyclerView list(android.app.Dialog sheet) {
        return (RecyclerView) sheet.findViewById(R.id.recyclerView);
    }
}
