package com.evvotec.yunprint.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class OrderListTest extends ServerTest {

    private UserInfo user() {
        UserInfo user = loginAs("13800000110");
        server.store().users.get(user.getId()).freeSheets = 0;
        return user;
    }

    private void setStatus(OrderInfo order, int status) {
        server.store().orders.get(order.getId() - 1).status = status;
    }

    private static RecyclerView list(OrderStatusActivity screen, int tab) throws Exception {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(tab);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
        waitFor("the orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String next(OrderStatusActivity screen) throws Exception {
        waitFor("the next screen", () -> started(screen) != null);
        return Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsShowTheOrdersAndATapRoutesByTheServersStatus() throws Exception {
        UserInfo user = user();
        OrderInfo printed = order(user, "c.pdf", 1);
        setStatus(printed, 3);
        OrderInfo hidden = order(user, "d.pdf", 1);
        server.store().orders.get(hidden.getId() - 1).display = 1;
        setStatus(order(user, "refused.pdf", 1), 6);
        setStatus(order(user, "refunded.pdf", 1), 7);
        OrderInfo unpaid = order(user, "a.pdf", 2);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        assertEquals(4 + 1, all.getAdapter().getItemCount());
        tapRow(all, 0);
        assertEquals(PayActivity.class.getName(), next(screen));
        setStatus(unpaid, 2);
        tapRow(all, 0);
        assertEquals(OrderDetailActivity.class.getName(), next(screen));
        tapRow(all, 3);
        assertEquals(OrderFinishDetailActivity.class.getName(), next(screen));
        assertEquals(1 + 1, list(screen, 3).getAdapter().getItemCount());
        assertEquals(2 + 1, list(screen, 4).getAdapter().getItemCount());
    }

    @Test
    public void rowButtonsDeleteCopyAndRefund() throws Exception {
        UserInfo user = user();
        OrderInfo printed = order(user, "c.pdf", 1);
        setStatus(printed, 3);
        order(user, "a.pdf", 2);
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        tapInRow(all, 1, R.id.tvCopyId);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号 : " + printed.getId(), clipboard.getText().toString());
        tapInRow(all, 1, R.id.tvBackOrder);
        assertEquals(RefundActivity.class.getName(), next(screen));
        tapInRow(all, 0, R.id.ivDelOrder);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvDetermine).performClick();
        waitFor("the order to go", () -> server.store().orders.get(1).display == 1 && all.getAdapter().getItemCount() == 1 + 1);
    }

    @Test
    public void ordersComeTenAPage() throws Exception {
        UserInfo user = user();
        for (int i = 0; i < 12; i++) {
            order(user, "f" + i + ".pdf", 1);
        }
        OrderStatusActivity screen = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        RecyclerView all = list(screen, 0);
        assertEquals(10 + 1, all.getAdapter().getItemCount());
        row(all, 10);
        waitFor("the next page", () -> all.getAdapter().getItemCount() == 12 + 1);
    }
}
