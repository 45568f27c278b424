/*
 * Tests PayActivity for an order made on the test server by a user whose balance and free sheets
 * are set directly in the server's store. Each test opens the screen with the order in
 * extra_orderinfo, waits for its three pay types, picks one by row and presses pay. It then checks
 * toasts, the next screen and the stored order status and balance. unpaidOrder sets the user field
 * that later lines read, so it must run before anything else in a test.
 */
package com.evvotec.yunprint.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.ui.order.pay.PayFinishActivity;
import com.evvotec.yunprint.utils.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PayTest extends ServerTest {
    private UserInfo user;

    private OrderInfo unpaidOrder(double balance) {
        user = loginAs("13800000120");
        Store.User stored = server.store().users.get(user.getId());
        stored.freeSheets = 0;
        stored.balance = balance;
        OrderInfo order = order(user, "thesis.pdf", 3);
        // createAt is a string of milliseconds; setting it to now places the order inside its pay
        // window.
        order.setCreateAt(System.currentTimeMillis() + "");
        // the order screen fetched the balance
        DataUtils.setMoney(balance + "");
        return order;
    }

    private static PayActivity open(Intent intent) throws Exception {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        RecyclerView types = (RecyclerView) pay.findViewById(R.id.mRecyclerView);
        // Rows 0 to 2 are the pay types that payWith picks by position, so it can only run once
        // all three are listed.
        waitFor("the pay types", () -> types.getAdapter().getItemCount() == 3);
        return pay;
    }

    private static void payWith(PayActivity pay, int type) {
        tapRow((RecyclerView) pay.findViewById(R.id.mRecyclerView), type);
        click(pay, R.id.btn_order_pay);
    }

    @Test
    public void theWalletPaysWhileAlipayAndWechatEndUnpaid() throws Exception {
        OrderInfo order = unpaidOrder(5);
        PayActivity pay = open(new Intent().putExtra("extra_orderinfo", order));
        payWith(pay, 0);
        // Row 0 and row 1 each end in a failure toast and leave the stored order at status 1, as
        // the assertion below checks.
        waitFor("Alipay's answer", () -> "支付错误:支付码支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payWith(pay, 1);
        waitFor("WeChat's answer", () -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().orders.get(0).status);

        // Row 2 pays from the wallet, which moves the order to status 2 and opens the detail
        // screen.
        payWith(pay, 2);
        waitFor("the order detail", () -> started(pay) != null);
        assertEquals(OrderDetailActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals(2, server.store().orders.get(0).status);
        // 5 - 4.4 = 0.6 was taken from the balance for this order; the delta absorbs double
        // rounding.
        assertEquals(4.4, server.store().users.get(user.getId()).balance, 0.001);
    }

    @Test
    public void theWindowClosingStopsThePayment() throws Exception {
        OrderInfo order = unpaidOrder(5);
        // Sixteen minutes old is past the pay window, so the button is disabled on opening and
        // shows the expired label.
        order.setCreateAt((System.currentTimeMillis() - 16 * 60 * 1000) + "");
        PayActivity pay = open(new Intent().putExtra("extra_orderinfo", order));
        Button button = (Button) pay.findViewById(R.id.btn_order_pay);
        assertFalse(button.isEnabled());
        assertEquals("订单已失效", button.getText().toString());
    }

    @Test
    public void payingWithATerminalOffersToPrintThere() throws Exception {
        OrderInfo order = unpaidOrder(5);
        // The terminal is fetched through the app's own Retrofit client, blocking, so the screen
        // gets the same object a real lookup of terminal 1002 returns.
        TerminalModel terminal = ApiClient.getRetrofitInstance().getTerminalDetail(1002, user.getToken()).toBlocking().first().getData();
        PayActivity pay = open(new Intent().putExtra("extra_orderinfo", order).putExtra("extra_value", terminal));
        payWith(pay, 2);
        waitFor("the print offer", () -> started(pay) != null);
        Intent offer = started(pay);
        assertEquals(PayFinishActivity.class.getName(), offer.getComponent().getClassName());
        // Robolectric records a started activity without launching it, so the offer is built by
        // hand from its intent.
        PayFinishActivity finish = Robolectric.buildActivity(PayFinishActivity.class, offer).setup().get();
        click(finish, R.id.btnDoPrint);
        // Printing sets the stored order to status 3 and records the terminal passed in
        // extra_value.
        waitFor("the print", () -> server.store().orders.get(0).status == 3);
        assertEquals(1002, server.store().orders.get(0).terminalId);
    }
}
