/*
 * Tests the order list screen, OrderStatusActivity, whose ViewPager holds a fragment per tab, each
 * with a RecyclerView of orders loaded from the test server. Tests make orders through order(...)
 * and edit the server's stored records directly to set a status or hide an order, mostly before
 * the screen is built so that its first load sees them. Row taps and row buttons are checked
 * through the next started activity, the clipboard, dialogs and the stored orders. One test checks
 * the system brightness settings that the second tab changes while it is shown.
 */
package com.evvotec.yunprint.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.order.OrderStatusActivity;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.detail.OrderFinishDetailActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.ui.order.refund.RefundActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class OrderListTest extends ServerTest {

    private UserInfo user() {
        // Every test here uses this one number, and its free sheets are set to zero before any
        // order is made for it.
        UserInfo user = loginAs("13800000110");
        server.store().users.get(user.getId()).freeSheets = 0;
        return user;
    }

    private void setStatus(OrderInfo order, int status) {
        // The store's orders list is zero-based while this lookup treats order ids as starting at
        // 1, so the third order made, id 3, sits at index 2.
        server.store().orders.get(order.getId() - 1).status = status;
    }

    private static RecyclerView list(OrderStatusActivity screen, int tab) throws Exception {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Changing the page makes the pager add that tab's fragment through steps posted to the
        // main looper; idling the looper runs them so getFragments() holds it at the tab's index.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
        // The adapter count only grows once that fragment's own request to the server returns.
        waitFor("the orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String next(OrderStatusActivity screen) throws Exception {
        waitFor("the next screen", () -> started(screen) != null);
        // getNextStartedActivity removes the intent it returns, so each call reports the screen
        // started after the one the previous call reported.
        return Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsShowTheOrdersAndATapRoutesByTheServersStatus() throws Exception {
        UserInfo user = user();
        OrderInfo printed = order(user, "c.pdf", 1);
        setStatus(printed, 3);
        OrderInfo hidden = order(user, "d.pdf", 1);
        // display 1 is what a successful delete sets, so this order is left out of the lists.
        server.store().orders.get(hidden.getId() - 1).display = 1;
        setStatus(order(user, "refused.pdf", 1), 6);
        setStatus(order(user, "refunded.pdf", 1), 7);
        OrderInfo unpaid = order(user, "a.pdf", 2);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        // Five orders are made and one is hidden, which leaves four; every list holds one item
        // more than its orders, so 4 + 1.
        assertEquals(4 + 1, all.getAdapter().getItemCount());
        // Rows run newest first, so row 0 is the unpaid order made last and its tap opens payment.
        tapRow(all, 0);
        assertEquals(PayActivity.class.getName(), next(screen));
        // Only the server's record changes here, yet the same row now opens the detail screen, so
        // a tap routes by the status the server gives at that moment, not the one the list was
        // loaded with.
        setStatus(unpaid, 2);
        tapRow(all, 0);
        assertEquals(OrderDetailActivity.class.getName(), next(screen));
        // Row 3 is the printed order, made first.
        tapRow(all, 3);
        assertEquals(OrderFinishDetailActivity.class.getName(), next(screen));
        // Tab 3 lists only the printed order and tab 4 the refused and refunded ones, each with
        // the extra item added.
        assertEquals(1 + 1, list(screen, 3).getAdapter().getItemCount());
        assertEquals(2 + 1, list(screen, 4).getAdapter().getItemCount());
    }

    @Test
    public void rowButtonsDeleteCopyAndRefund() throws Exception {
        UserInfo user = user();
        OrderInfo printed = order(user, "c.pdf", 1);
        setStatus(printed, 3);
        OrderInfo unpaid = order(user, "a.pdf", 2);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        // a delete that fails closes its loading dialog
        server.down.add("/order/display/" + unpaid.getId() + "/del");
        tapInRow(all, 0, R.id.ivDelOrder);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDetermine).performClick();
        // After the confirm click the latest dialog is the loading dialog that the delete opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the loading dialog to close", () -> !loading.isShowing());
        server.down.clear();
        // Row 1 is the printed order, which has the copy and refund buttons.
        tapInRow(all, 1, R.id.tvCopyId);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is a label followed by the order id.
        assertEquals("订单号 : " + printed.getId(), clipboard.getText().toString());
        tapInRow(all, 1, R.id.tvBackOrder);
        assertEquals(RefundActivity.class.getName(), next(screen));
        // The failed delete left the unpaid order at row 0; with server.down cleared this delete
        // succeeds.
        tapInRow(all, 0, R.id.ivDelOrder);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvDetermine).performClick();
        // orders.get(1) is the unpaid order, id 2; the wait ends once the server has hidden it and
        // the list has reloaded to one order plus the extra item.
        waitFor("the order to go", () -> server.store().orders.get(1).display == 1 && all.getAdapter().getItemCount() == 1 + 1);
    }

    @Test
    public void ordersComeTenAPage() throws Exception {
        UserInfo user = user();
        // Twelve orders are made: ten fill the first page and two are left for the next.
        for (int i = 0; i < 12; i++) {
            order(user, "f" + i + ".pdf", 1);
        }
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        assertEquals(10 + 1, all.getAdapter().getItemCount());
        // row(all, 10) brings the extra item at position 10 into view, and that asks for the next
        // page with the remaining two orders.
        row(all, 10);
        waitFor("the next page", () -> all.getAdapter().getItemCount() == 12 + 1);
    }

    @Test
    public void theSecondTabBrightensTheScreenOnlyWhileItIsShown() throws Exception {
        user();
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // The saved state before the screen opens: level 100 in mode 1, Android's automatic
        // brightness mode.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        // Writing system settings needs this permission, so without it the brightness calls would
        // fail.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ActivityController<OrderStatusActivity> controller = Robolectric.buildActivity(OrderStatusActivity.class).setup();
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // While tab 1 is shown the level is 205 in mode 0, the manual mode.
        assertEquals(205, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // the home key
        controller.pause();
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        controller.resume();
        assertEquals(205, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        // Leaving tab 1 restores both the saved level and automatic mode.
        pager.setCurrentItem(2);
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void aRowBoundToAnotherOrderWhileItsCodeIsMadeShowsTheNewOrdersCode() throws Exception {
        UserInfo user = user();
        // Both orders get status 2, so each row starts a QR code encoding when it is bound.
        setStatus(order(user, "a.pdf", 1), 2);
        setStatus(order(user, "b.pdf", 1), 2);
        List<Runnable> encodings = new ArrayList<>();
        // Every AsyncTask goes into encodings instead of running, so the test decides when each
        // code is finished.
        ShadowPausedAsyncTask.overrideExecutor(encodings::add);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        // a fast scroll binds the first row's holder to the second order before its code is ready
        RecyclerView.ViewHolder holder = all.getChildViewHolder(row(all, 0));
        // Rebinding to position 1 queues one more encoding, the last in the list.
        all.getAdapter().bindViewHolder(holder, 1);
        // the codes started before are ready first: the row shows none of them
        ImageView code = (ImageView) holder.itemView.findViewById(R.id.iv_qr_code);
        for (Runnable encoding : encodings.subList(0, encodings.size() - 1)) {
            encoding.run();
        }
        // Idling the main looper delivers the finished results to the views.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(code.getDrawable());
        // The encoding queued by the rebind belongs to the order the holder now shows, so only its
        // result may set the image.
        encodings.get(encodings.size() - 1).run();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(code.getDrawable());
    }
}
