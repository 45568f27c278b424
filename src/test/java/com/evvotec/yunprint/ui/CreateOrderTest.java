/*
 * Checks the order-creation screen: copies, paper sides, page range and machine selection, and
 * which screen a new order leads to. The open helper builds the intent the screen reads from a
 * fresh PDF and an OrderInfo covering every page. It copies the user's free sheets from the store
 * into Remember and waits until the app config with prices is cached. Tests then click or drag the
 * controls, and compare either the order the server stored or the intent the screen started.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.map.NearMachinaActivity;
import com.evvotec.yunprint.ui.order.create.CreateOrderActivity;
import com.evvotec.yunprint.ui.order.detail.OrderDetailActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CreateOrderTest extends ServerTest {

    /**
     * pages sets the PDF's page count, the range's end page and the total page count alike, so the
     * first range covers the whole file.
     */
    private CreateOrderActivity open(UserInfo user, int pages) throws Exception {
        File file = pdf("thesis.pdf", pages, null);
        OrderInfo info = new OrderInfo();
        info.setUserId(user.getId());
        info.setSignature("s");
        info.setType(1);
        info.setColor("gray");
        info.setFileName(file.getName());
        info.setNum(1);
        info.setStartPage(1);
        info.setEndPage(pages);
        info.setTotalPage(pages);
        info.setDataUrl("thesis-key.pdf");
        Intent intent = new Intent().putExtra("print_type", 1).putExtra("extra_orderinfo", info)
                .putExtra("extra_filemodel", new FileModel(file));
        // The screen reads the free-sheet count from Remember under LESSFREE, so it is seeded from
        // the store to match what the server will charge.
        Remember.putInt("LESSFREE", server.store().users.get(user.getId()).freeSheets);
        CreateOrderActivity screen = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
        // Prices come from the cached APP_CONFIG, so totals are only valid after it arrives.
        waitFor("the prices", () -> Remember.getObject("APP_CONFIG", com.evvotec.yunprint.model.AppConfig.class) != null);
        return screen;
    }

    /**
     * Turns a wheel picker by sending DOWN, MOVE and UP at its centre, 50 ms apart, with the last
     * two shifted by dy; a negative dy drags upward.
     */
    private static void drag(View wheel, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void copiesSidesAndRangeMakeTheOrderAndFreeSheetsPayForIt() throws Exception {
        UserInfo user = loginAs("13800000090");
        CreateOrderActivity screen = open(user, 3);
        click(screen, R.id.btnIncrease);
        assertEquals("2", text(screen, R.id.tvAmount));
        click(screen, R.id.fl_print_paper_type2);
        click(screen, R.id.fl_print_range);
        Dialog range = ShadowDialog.getLatestDialog();
        View start = range.findViewById(R.id.wp_start_page);
        // Dragging the start wheel up by a fifth of its height moves the start page from 1 to 2,
        // as the range text below shows.
        drag(start, -start.getHeight() / 5f);
        range.findViewById(R.id.tv_done).performClick();
        assertEquals("2页 ~ 3页 (2张)", text(screen, R.id.tv_print_range));
        click(screen, R.id.tv_catete_order);
        waitFor("the order", () -> started(screen) != null);
        assertEquals(OrderDetailActivity.class.getName(), started(screen).getComponent().getClassName());
        Store.Order order = server.store().orders.get(0);
        assertEquals(3, order.totalPage);
        assertEquals(2, order.num);
        assertEquals(2, order.printType);
        assertEquals(1, order.startPage);
        // The test expects the free sheets to cover the whole order, so nothing is left to pay and
        // the detail screen opens instead of payment.
        assertEquals(0f, order.realPrice, 0);
        assertEquals(2, order.status);
    }

    @Test
    public void anOrderWithSomethingToPayGoesToPayment() throws Exception {
        UserInfo user = loginAs("13800000091");
        // With no free sheets, the 2 pages are charged at the configured price, 0.4元 in all.
        server.store().users.get(user.getId()).freeSheets = 0;
        CreateOrderActivity screen = open(user, 2);
        assertEquals("总计：0.4元", text(screen, R.id.tv_total_price));
        click(screen, R.id.tv_catete_order);
        waitFor("the payment", () -> started(screen) != null);
        Intent pay = started(screen);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the order with the same 0.4 real price the total showed.
        assertEquals(0.4f, ((OrderInfo) pay.getSerializableExtra("extra_orderinfo")).getRealPrice(), 0.001);
    }

    @Test
    public void selectingAMachineOpensTheEmptyMachineScreenAndComesBack() throws Exception {
        UserInfo user = loginAs("13800000092");
        CreateOrderActivity screen = open(user, 1);
        click(screen, R.id.fl_select_machine);
        Intent select = started(screen);
        assertEquals(NearMachinaActivity.class.getName(), select.getComponent().getClassName());
        NearMachinaActivity machines = Robolectric.buildActivity(NearMachinaActivity.class, select).setup().get();
        machines.onBackPressed();
        assertTrue(machines.isFinishing());
        // A cancelled result from the machine screen must leave the order screen open with its
        // current choices.
        Shadows.shadowOf(screen).receiveResult(select, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
    }
}
